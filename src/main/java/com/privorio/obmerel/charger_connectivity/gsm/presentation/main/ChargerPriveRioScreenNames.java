package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

public final class ChargerPriveRioScreenNames {
  /**
   * Holds the same value as ChargerPriveRioRouteNames.className, so change both together.
   */
  public static String className = "com.privorio.obmerel.charger_connectivity.gsm.presentation.main.r";
}
