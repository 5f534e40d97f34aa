package com.privorio.link_charger.presentation.link_charger;

public final class GalteRoFeatureFlags {
	/**
	 * This always returns true, so callers never take the disabled branch.
	 */
	public static boolean isGalteRoEnabled() {
		return true;
	}
}
