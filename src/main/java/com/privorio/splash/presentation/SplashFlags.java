/*
 * isEnabled returns true on every call, so the flag is always on.
 */
package com.privorio.splash.presentation;

public final class SplashFlags {
  public static boolean isEnabled() {
    return true;
  }
}
