package com.privorio.feature.set_ble_pin.presentation;

/** Collection of names describing this component */
public final class BlePinRegistryNames {
  /** Fully qualified class name. */
  public static String registryClassName =
      "com.privorio.feature.set_ble_pin.presentation.m";
}
