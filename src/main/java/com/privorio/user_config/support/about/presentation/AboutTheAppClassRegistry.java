/*
 * Holds the same AboutTheAppViewModel class name string, also mutable and static.
 */
package com.privorio.user_config.support.about.presentation;

public final class AboutTheAppClassRegistry {
    public static String className = "com.privorio.user_config.support.about.presentation.AboutTheAppViewModel";
}
