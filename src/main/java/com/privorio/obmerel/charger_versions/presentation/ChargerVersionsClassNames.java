/*
 * Holds the same string as ChargerVersionsClassNameAlias; both fields can be reassigned.
 */
package com.privorio.obmerel.charger_versions.presentation;

public final class ChargerVersionsClassNames {
    public static String className = "com.privorio.obmerel.charger_versions.presentation.k";
}
