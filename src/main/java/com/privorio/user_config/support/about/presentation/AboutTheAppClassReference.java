/*
 * Holds the fully qualified AboutTheAppViewModel class name in a mutable static field.
 */
package com.privorio.user_config.support.about.presentation;

public final class AboutTheAppClassReference {
    public static String className = "com.privorio.user_config.support.about.presentation.AboutTheAppViewModel";
}
