/*
 * Holds the same WelcomeEmailViewModel class name as WelcomeEmailTargetNameA, in a separate field
 * that can be reassigned on its own.
 */
package com.privorio.link_charger.presentation.welcome_email;

public final class WelcomeEmailTargetNameB {
	public static String targetClassName = "com.privorio.link_charger.presentation.welcome_email.WelcomeEmailViewModel";
}
