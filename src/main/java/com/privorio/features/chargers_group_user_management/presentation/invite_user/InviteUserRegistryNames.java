package com.privorio.features.chargers_group_user_management.presentation.invite_user;

/** Collection of names describing this component */
public final class InviteUserRegistryNames {
  /** Fully qualified class name. */
  public static String registryClassName =
      "com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersViewModel";
}
