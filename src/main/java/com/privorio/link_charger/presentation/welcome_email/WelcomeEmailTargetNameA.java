/*
 * Stores WelcomeEmailViewModel's fully qualified class name in a public, non-final static field.
 */
package com.privorio.link_charger.presentation.welcome_email;

public final class WelcomeEmailTargetNameA {
	public static String targetClassName = "com.privorio.link_charger.presentation.welcome_email.WelcomeEmailViewModel";
}
