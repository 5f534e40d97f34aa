/*
 * Reports scan-QR as enabled; isScanQrEnabled always returns true, with no condition.
 */
package com.privorio.link_charger.presentation.scan_qr;

public final class ScanQrFeatureFlags {
	public static boolean isScanQrEnabled() {
		return true;
	}
}
