/*
 * isEnabled returns the constant true and reads no configuration or state.
 */
package com.privorio.obmerel.charger_versions.presentation;

public final class ChargerVersionsFlags {

    public static boolean isEnabled() {
        return true;
    }
}
