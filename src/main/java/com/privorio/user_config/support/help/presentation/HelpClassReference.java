/*
 * Stores the fully qualified HelpAndSupportViewModel class name in a mutable static field.
 */
package com.privorio.user_config.support.help.presentation;

public final class HelpClassReference {
    public static String className = "com.privorio.user_config.support.help.presentation.HelpAndSupportViewModel";
}
