package com.privorio.add_charger_onboarding.presentation.onboarding_success;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface OnBoardingSuccessInjector {
  void inject(OnBoardingSuccessActivity onBoardingSuccessActivity);
}
