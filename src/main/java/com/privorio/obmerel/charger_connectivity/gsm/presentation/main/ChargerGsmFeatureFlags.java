/*
 * isEnabled returns true on every call; nothing can switch it off.
 */
package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

public final class ChargerGsmFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
