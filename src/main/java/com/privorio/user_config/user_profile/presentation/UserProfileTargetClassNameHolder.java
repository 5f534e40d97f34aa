/*
 * Holds the same class name as UserProfileTargetClassName in a separate, reassignable static
 * field.
 */
package com.privorio.user_config.user_profile.presentation;

public final class UserProfileTargetClassNameHolder {
    public static String className = "com.privorio.user_config.user_profile.presentation.UserProfileViewModel";
}
