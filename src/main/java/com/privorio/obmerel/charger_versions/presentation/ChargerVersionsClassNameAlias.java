/*
 * Non-final static string with the same value as ChargerVersionsClassNames.className.
 */
package com.privorio.obmerel.charger_versions.presentation;

public final class ChargerVersionsClassNameAlias {
    public static String className = "com.privorio.obmerel.charger_versions.presentation.k";
}
