package com.privorio.features.chargers_group_user_management.presentation.user_management;

/**
 * UserManagementActivityBase casts the result of Z3() to this type to inject the activity.
 */
public interface UserManagementInjector {
  void inject(UserManagementActivity userManagementActivity);
}
