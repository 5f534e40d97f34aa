/*
 * Marks the feature as enabled, since isEnabled returns true unconditionally.
 */
package com.privorio.zenririx.load_management;

public final class VellaRexFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
