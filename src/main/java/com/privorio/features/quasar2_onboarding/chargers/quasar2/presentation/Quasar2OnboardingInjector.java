package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

/**
 * The object returned by generatedComponent() must implement this, or inject() throws ClassCastException.
 */
public interface Quasar2OnboardingInjector {
    void injectActivity(Quasar2OnboardingActivity activity);
}
