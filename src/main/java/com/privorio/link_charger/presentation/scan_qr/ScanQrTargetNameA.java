/*
 * Keeps ScanChargerQrViewModel's fully qualified class name in a public, non-final static field.
 */
package com.privorio.link_charger.presentation.scan_qr;

public final class ScanQrTargetNameA {

	public static String targetClassName = "com.privorio.link_charger.presentation.scan_qr.ScanChargerQrViewModel";
}
