package com.privorio.features.quasar2_onboarding.pru.presentation;

/**
 * generatedComponent() must return an implementation of this, otherwise the cast in inject() fails.
 */
public interface PruOnboardingInjector {
    void injectActivity(PowerRecoveryUnitOnboardingActivity activity);
}
