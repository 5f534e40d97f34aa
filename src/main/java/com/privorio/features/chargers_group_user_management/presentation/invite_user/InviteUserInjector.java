package com.privorio.features.chargers_group_user_management.presentation.invite_user;

/**
 * InviteUserActivityBase casts the result of generatedComponent() to this type to inject the activity.
 */
public interface InviteUserInjector {
  void inject(InviteUserToChargersActivity inviteUserToChargersActivity);
}
