/*
 * Supplies a feature switch; isEnabled has no condition and returns true.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation;

public final class PruOnboardingFlagsKt {
    public static boolean isEnabled() {
        return true;
    }
}
