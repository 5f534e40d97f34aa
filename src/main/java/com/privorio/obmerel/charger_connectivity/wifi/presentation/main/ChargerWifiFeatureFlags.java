/*
 * isEnabled returns true on every call, with no condition.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

public final class ChargerWifiFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
