package com.privorio.link_charger.presentation.link_charger;

public final class GalteRoTargetNameA {
	/**
	 * This is a plain string, so renaming or moving that class does not update it.
	 */
	public static String targetClassName = "com.privorio.link_charger.presentation.link_charger.GalteRoViewModel";
}
