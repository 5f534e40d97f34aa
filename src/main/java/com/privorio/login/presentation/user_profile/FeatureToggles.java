/*
 * Exposes one static check, isEnabled, which returns true on every call.
 */
package com.privorio.login.presentation.user_profile;

public final class FeatureToggles {

  public static boolean isEnabled() {
    return true;
  }
}
