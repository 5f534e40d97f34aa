package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

/**
 * The object returned by Z3() must implement this, or inject() throws ClassCastException.
 */
public interface Quasar2OnboardingInjector {
    void injectActivity(Quasar2OnboardingActivity activity);
}
