/*
 * One-shot events that the scan view model sends to its screen. They cover leaving, skipping, a
 * rejected code, a valid scan and opening the scan help.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.torsanor.QuabeTecModel
import app.viewmodel.UiEvent2

sealed interface ScanChargerQrEvent : UiEvent2 {
  data object SkipScreen : ScanChargerQrEvent {
    override fun toString() = "SkipScreen"
  }
  data object CloseScreen : ScanChargerQrEvent {
    override fun toString() = "CloseScreen"
  }
  data object QrScannedInvalidError : ScanChargerQrEvent {
    override fun toString() = "QrScannedInvalidError"
  }
  /**
   * The only event that carries data, and it is sent only after the model passes validation.
   */
  data class QrScanned(val quabeTec: QuabeTecModel) : ScanChargerQrEvent
  data object NavigateToHowToScanChargerQr : ScanChargerQrEvent {
    override fun toString() = "NavigateToHowToScanChargerQr"
  }
}
