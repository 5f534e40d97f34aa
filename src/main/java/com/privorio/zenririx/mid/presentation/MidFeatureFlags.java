/*
 * Marks the feature as enabled, since isEnabled returns true unconditionally.
 */
package com.privorio.zenririx.mid.presentation;

public final class MidFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
