package com.privorio.features.chargers_group_user_management.presentation.invite_user;

/** Collection of names describing this component */
public final class InviteUserModuleNames {
  /** Fully qualified class name. */
  public static String moduleClassName =
      "com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersViewModel";
}
