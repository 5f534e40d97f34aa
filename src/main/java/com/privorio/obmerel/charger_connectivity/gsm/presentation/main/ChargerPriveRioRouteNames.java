package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

public final class ChargerPriveRioRouteNames {
  /**
   * Holds the same value as ChargerPriveRioScreenNames.className, so change both together.
   */
  public static String className = "com.privorio.obmerel.charger_connectivity.gsm.presentation.main.r";
}
