package com.privorio.link_charger.presentation.link_charger;

public final class GalteRoTargetNameB {
	/**
	 * It holds the same value as GalteRoTargetNameA and is public and reassignable.
	 */
	public static String targetClassName = "com.privorio.link_charger.presentation.link_charger.GalteRoViewModel";
}
