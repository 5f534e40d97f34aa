/*
 * Returned as a DisposableEffect result so that leaving composition closes the barcode scanner and
 * resets the shared Camera state to null.
 */
package com.privorio.link_charger.presentation.scan_qr

import androidx.camera.core.Camera
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.mlkit.vision.barcode.BarcodeScanner

class ScannerDisposableEffect(
    private val scanner: BarcodeScanner,
    private val cameraState: MutableState<Camera?>,
) : DisposableEffectResult {
    override fun dispose() {
        scanner.close()
        cameraState.value = null
    }
}
