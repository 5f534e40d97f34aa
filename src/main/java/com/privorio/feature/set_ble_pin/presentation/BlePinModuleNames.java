package com.privorio.feature.set_ble_pin.presentation;

/** Collection of names describing this component */
public final class BlePinModuleNames {
  /** Fully qualified class name. */
  public static String moduleClassName =
      "com.privorio.feature.set_ble_pin.presentation.m";
}
