/*
 * Mutable static string holding the same value as ChargerInstallationOptionsClassNames.className.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

public final class ChargerInstallationOptionsClassNameAlias {
    public static String className = "com.privorio.obmerel.charger_installation_options.presentation.F";
}
