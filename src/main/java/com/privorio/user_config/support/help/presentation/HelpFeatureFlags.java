/*
 * Reports the help feature as enabled; isEnabled() always returns true.
 */
package com.privorio.user_config.support.help.presentation;

public final class HelpFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
