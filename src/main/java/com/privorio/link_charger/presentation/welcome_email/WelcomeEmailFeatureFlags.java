/*
 * Reports the welcome-email feature as enabled; the method returns true unconditionally.
 */
package com.privorio.link_charger.presentation.welcome_email;

public final class WelcomeEmailFeatureFlags {
	public static boolean isWelcomeEmailEnabled() {
		return true;
	}
}
