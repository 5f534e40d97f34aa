/*
 * Reports experimental features as enabled; it always returns true.
 */
package com.privorio.charger_experimental_features.presentation;

public final class ExperimentalFeaturesFlags {

    public static boolean isExperimentalFeaturesEnabled() { return true; }
}
