package com.privorio.feature.set_ble_pin.presentation;

/** Collection of flags describing this component */
public final class BlePinFeatureFlags {
  /** Always {@code true}. */
  public static boolean isEnabled() {
    // Hard-coded; no configuration or state changes the result.
    return true;
  }
}
