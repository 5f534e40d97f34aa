/*
 * Holds one public, reassignable static route key string for the user profile screen.
 */
package com.privorio.login.presentation.user_profile;

public final class UserProfileRouteKeys {

  public static String routeKey = "com.privorio.login.presentation.user_profile.UserProfileViewModel";

}
