package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

/** Fully qualified class name held as a string. */
public final class Quasar2OnboardingActivityNames {
    /**
     * Mutable static; holds the same string as the route class name.
     */
    public static String activityClassName = "com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.p";
}
