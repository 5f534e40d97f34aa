/*
 * Holds one public, reassignable static route name string for the user profile screen.
 */
package com.privorio.login.presentation.user_profile;

public final class UserProfileRouteConstants {
  public static String routeName = "com.privorio.login.presentation.user_profile.UserProfileViewModel";
}
