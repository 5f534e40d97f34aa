/*
 * Declares the injection entry point for an OnboardingActivity instance.
 */
package com.privorio.onboarding.presentation;

public interface OnboardingActivityInjector {
  void inject(OnboardingActivity overlayedActivity);
}
