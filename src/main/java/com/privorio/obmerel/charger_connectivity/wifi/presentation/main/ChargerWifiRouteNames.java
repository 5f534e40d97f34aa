/*
 * Holds one public, non-final class-name string, identical to ChargerWifiScreenNames.className.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

public final class ChargerWifiRouteNames {
  public static String className = "com.privorio.obmerel.charger_connectivity.wifi.presentation.main.C";
}
