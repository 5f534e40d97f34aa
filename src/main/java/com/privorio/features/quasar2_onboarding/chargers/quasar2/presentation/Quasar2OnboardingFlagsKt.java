/*
 * Supplies a feature switch whose isEnabled check always returns true.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

public final class Quasar2OnboardingFlagsKt {
    public static boolean isEnabled() {
        return true;
    }
}
