package com.privorio.add_charger_onboarding.presentation.onboarding_success;

/**
 * Implemented by the object Z3() returns; the base activity casts it to this interface.
 */
public interface OnBoardingSuccessInjector {
  void inject(OnBoardingSuccessActivity onBoardingSuccessActivity);
}
