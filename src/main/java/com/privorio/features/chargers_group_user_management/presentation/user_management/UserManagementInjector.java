package com.privorio.features.chargers_group_user_management.presentation.user_management;

/**
 * UserManagementActivityBase casts the result of generatedComponent() to this type to inject the activity.
 */
public interface UserManagementInjector {
  void inject(UserManagementActivity userManagementActivity);
}
