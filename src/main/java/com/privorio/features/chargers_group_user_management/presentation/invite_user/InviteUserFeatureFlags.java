package com.privorio.features.chargers_group_user_management.presentation.invite_user;

/** Collection of flags describing this component */
public final class InviteUserFeatureFlags {
  /** Always {@code true}. */
  public static boolean isEnabled() {
    // Hard-coded; no configuration or state changes the result.
    return true;
  }
}
