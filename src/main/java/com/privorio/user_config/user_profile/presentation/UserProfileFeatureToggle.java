/*
 * isEnabled unconditionally returns true; no input or state affects it.
 */
package com.privorio.user_config.user_profile.presentation;

public final class UserProfileFeatureToggle {
    public static boolean isEnabled() {
       return true;
    }
}
