/*
 * The screen stays in Loading until the camera permission is granted. Content then holds the
 * scanning and flashlight flags.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.viewmodel.ViewState

sealed class ScanChargerQrState : ViewState {
  companion object {
    fun initialState(): ScanChargerQrState = ScanChargerQrState.Loading
  }
  /**
   * Once isScanning is false, later scanned codes are ignored.
   */
  data class Content(val isScanning: Boolean = true, val isFlashlightOn: Boolean = false) :
    ScanChargerQrState()
  data object Loading : ScanChargerQrState() {
    override fun toString() = "Loading"
  }
}
