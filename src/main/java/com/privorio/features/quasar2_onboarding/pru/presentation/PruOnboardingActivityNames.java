package com.privorio.features.quasar2_onboarding.pru.presentation;

/** Fully qualified class name held as a string. */
public final class PruOnboardingActivityNames {
    /**
     * Mutable static; holds the same string as the route class name.
     */
    public static String activityClassName = "com.privorio.features.quasar2_onboarding.pru.presentation.m";
}
