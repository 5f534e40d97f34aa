package com.privorio.features.quasar2_onboarding.pru.presentation;

/** Fully qualified class name held as a string. */
public final class PruOnboardingRouteNames {
    /**
     * Mutable static; holds the same string as the activity class name.
     */
    public static String routeClassName = "com.privorio.features.quasar2_onboarding.pru.presentation.m";
}
