/*
 * Holds the same class-name string as ChargerWifiRouteNames.className; change both together.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

public final class ChargerWifiScreenNames {
  public static String className = "com.privorio.obmerel.charger_connectivity.wifi.presentation.main.C";
}
