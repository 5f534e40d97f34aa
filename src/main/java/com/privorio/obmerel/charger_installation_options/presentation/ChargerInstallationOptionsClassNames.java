/*
 * Mutable static string identical to ChargerInstallationOptionsClassNameAlias.className; change
 * both together.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

public final class ChargerInstallationOptionsClassNames {
    public static String className = "com.privorio.obmerel.charger_installation_options.presentation.F";
}
