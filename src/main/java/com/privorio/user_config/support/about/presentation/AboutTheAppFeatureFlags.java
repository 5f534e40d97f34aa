/*
 * Reports the feature as enabled: isEnabled() returns true in every case.
 */
package com.privorio.user_config.support.about.presentation;

public final class AboutTheAppFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
