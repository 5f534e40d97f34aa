/*
 * Assigns the given DeepLinkManager to a SplashActivity's deepLinkManager field, replacing any
 * previous value.
 */
package com.privorio.splash.presentation;

import app.deeplink.DeepLinkManager;

public final class SplashActivityFieldInjector {
  public static void injectHelper(SplashActivity instance, DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }
}
