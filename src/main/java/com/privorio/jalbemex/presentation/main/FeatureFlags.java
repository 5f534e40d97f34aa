/*
 * Reports the flag as on: isEnabled returns true on every call.
 */
package com.privorio.jalbemex.presentation.main;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
