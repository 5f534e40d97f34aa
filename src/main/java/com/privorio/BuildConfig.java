package com.privorio;

/** What the Android build generates for the app's build type (here the debug build). */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
