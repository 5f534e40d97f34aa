/*
 * Stores the same HelpAndSupportViewModel class name, also a mutable static field.
 */
package com.privorio.user_config.support.help.presentation;

public final class HelpClassRegistry {
    public static String className = "com.privorio.user_config.support.help.presentation.HelpAndSupportViewModel";
}
