/*
 * Static setter that stores a presenter into an OnboardingActivity's field.
 */
package com.privorio.onboarding.presentation;

public final class OnboardingActivityFieldInjector {
  public static void injectActivityField(OnboardingActivity app, OnboardingPresenter dependency) {
    app.presenter = dependency;
  }
}
