package com.privorio.add_charger_onboarding.presentation.automatic_updates.old;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface EnableAutomaticUpdatesOnboardingInjector {
  void inject(EnableAutomaticUpdatesOnboardingActivity enableAutomaticUpdatesOnboardingActivity);
}
