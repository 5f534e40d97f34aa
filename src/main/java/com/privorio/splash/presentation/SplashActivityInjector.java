/*
 * The component from generatedComponent() is cast to this to inject a SplashActivity.
 */
package com.privorio.splash.presentation;

public interface SplashActivityInjector {
  void inject(SplashActivity activity);
}
