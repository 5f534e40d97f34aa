/*
 * UserProfileActivityHiltBase casts its component to this type, then calls injectActivity.
 */
package com.privorio.user_config.user_profile.presentation;

public interface UserProfileActivityInjector {
  void injectActivity(UserProfileActivity activity);
}
