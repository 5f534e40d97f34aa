package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation;

/** Fully qualified class name held as a string. */
public final class Quasar2OnboardingRouteNames {
    /**
     * Mutable static; holds the same string as the activity class name.
     */
    public static String routeClassName = "com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.p";
}
