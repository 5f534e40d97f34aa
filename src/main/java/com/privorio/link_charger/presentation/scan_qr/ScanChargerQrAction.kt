/*
 * The QR scan screen's user events. Only QrCodeScanned and ScanError carry data: the scanned text,
 * or the error message. The other cases are bare signals.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.viewmodel.UiEvent

sealed interface ScanChargerQrAction : UiEvent {
  data object ScreenOpened : ScanChargerQrAction
  data class QrCodeScanned(val qrCode: String) : ScanChargerQrAction
  data object BackPressed : ScanChargerQrAction
  data object SkipClicked : ScanChargerQrAction
  data class ScanError(val message: String) : ScanChargerQrAction
  data object FlashlightToggled : ScanChargerQrAction
  data object HowToScanClicked : ScanChargerQrAction
  data object InfoClosed : ScanChargerQrAction
}
