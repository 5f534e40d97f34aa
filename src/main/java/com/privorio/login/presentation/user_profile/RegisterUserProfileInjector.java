/*
 * Declares the injection entry point for a RegisterUserProfileActivity instance.
 */
package com.privorio.login.presentation.user_profile;

public interface RegisterUserProfileInjector {
  void inject(RegisterUserProfileActivity overlayedActivity);
}
