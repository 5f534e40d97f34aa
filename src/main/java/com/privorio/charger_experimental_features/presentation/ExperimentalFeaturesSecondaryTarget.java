/*
 * Holds a reassignable static class-name string, the same value the primary target holds.
 */
package com.privorio.charger_experimental_features.presentation;

/**
 * Fully qualified class name.
 */
public final class ExperimentalFeaturesSecondaryTarget {
    public static String destination = "com.privorio.charger_experimental_features.presentation.j";
}
