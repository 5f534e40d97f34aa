/*
 * Reports the feature as enabled, because isEnabled returns true unconditionally.
 */
package com.privorio.zenririx.eco_smart;

public final class EvmeRoFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
