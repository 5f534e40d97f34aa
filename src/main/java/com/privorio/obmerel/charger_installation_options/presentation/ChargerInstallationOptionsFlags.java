/*
 * isEnabled always returns true and reads no condition or state.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

public final class ChargerInstallationOptionsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
