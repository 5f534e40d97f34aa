/*
 * Holds the same ScanChargerQrViewModel class name as ScanQrTargetNameA, in its own mutable static
 * field.
 */
package com.privorio.link_charger.presentation.scan_qr;

public final class ScanQrTargetNameB {
	public static String targetClassName = "com.privorio.link_charger.presentation.scan_qr.ScanChargerQrViewModel";
}
