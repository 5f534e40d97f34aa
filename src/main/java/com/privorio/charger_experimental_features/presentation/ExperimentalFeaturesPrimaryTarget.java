/*
 * Holds a reassignable static class-name string, the same value the secondary target holds.
 */
package com.privorio.charger_experimental_features.presentation;

/**
 * Fully qualified class name.
 */
public final class ExperimentalFeaturesPrimaryTarget {
    public static String destination = "com.privorio.charger_experimental_features.presentation.j";
}
