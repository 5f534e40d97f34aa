/*
 * Handles screen actions, keeps the screen state in a shared store and sends one-shot events.
 * Opening the screen checks the camera permission: if it is granted, the state moves from Loading
 * to Content, and if not, the screen is skipped. A scanned string is mapped to a model and then
 * validated. A valid model stops scanning and emits QrScanned, while an invalid one emits an error
 * event. Scan errors are reported to Crashlytics and also skip the screen.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.quabetec.analytics.QuabeTecQrTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.torsanor.QuabeTecValidator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import permissions.CameraPermission
import permissions.PermissionResult
import permissions.PermissionState
import permissions.PermissionsChecker
import permissions.PermissionsRequester
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class ScanChargerQrViewModel(
  private val permissionsChecker: PermissionsChecker,
  private val permissionsRequester: PermissionsRequester,
  private val chargerQrCodeMapper: ChargerQrCodeMapper,
  private val quabeTecModelValidator: QuabeTecValidator,
  private val firebaseCrashlytics: FirebaseCrashlytics,
  private val tracker: QuabeTecQrTracker,
) : ViewModel(),
  ViewStateHolder<ScanChargerQrState> by ViewStateStore(ScanChargerQrState.initialState()),
  ViewEventSource<ScanChargerQrEvent> by ViewModelEvents(),
  ActionHandler<ScanChargerQrAction> {

  override fun handleAction(action: ScanChargerQrAction) {
    when (action) {
      ScanChargerQrAction.ScreenOpened -> onScreenOpened()
      is ScanChargerQrAction.QrCodeScanned -> onScanQrResult(action.qrCode)
      ScanChargerQrAction.BackPressed -> sendEvent(ScanChargerQrEvent.CloseScreen)
      ScanChargerQrAction.SkipClicked -> onSkipClicked()
      is ScanChargerQrAction.ScanError -> reportError(action.message)
      ScanChargerQrAction.FlashlightToggled -> onFlashlightToggled()
      ScanChargerQrAction.HowToScanClicked -> onHowToScanClicked()
      ScanChargerQrAction.InfoClosed -> tracker.trackInfoClosed()
    }
  }

  private fun onScreenOpened() {
    tracker.trackQrShown()
    checkCameraPermissions()
  }

  private fun checkCameraPermissions() {
    viewModelScope.launch {
      val state = permissionsChecker.checkPermission(CameraPermission)
      // The permission is requested only when it is not already granted. If the request is denied,
      // SkipScreen is sent, so the screen does not stay stuck in Loading.
      if (state == PermissionState.GRANTED) setState(ScanChargerQrState.Content()) else {
        val result = permissionsRequester.launch(CameraPermission)
        if (result == PermissionResult.GRANTED) {
          setState(ScanChargerQrState.Content())
        } else {
          sendEvent(ScanChargerQrEvent.SkipScreen)
        }
      }
    }
  }

  private fun reportError(message: String) {
    // Wrapping the message in a RuntimeException lets Crashlytics log it as a non-fatal exception
    // before the screen is skipped.
    firebaseCrashlytics.recordException(RuntimeException(message))
    sendEvent(ScanChargerQrEvent.SkipScreen)
  }

  private fun onFlashlightToggled() {
    (viewState.value as? ScanChargerQrState.Content)?.let {
      setState(it.copy(isFlashlightOn = !it.isFlashlightOn))
    }
  }

  private fun onHowToScanClicked() {
    tracker.trackInfoShown()
    sendEvent(ScanChargerQrEvent.NavigateToHowToScanChargerQr)
  }

  private fun onScanQrResult(qrCode: String) {
    val content = viewState.value as? ScanChargerQrState.Content
    // This drops codes after a valid scan. For example, after one valid scan the state is
    // Content(isScanning = false), so a second frame with the same code returns here. While the
    // state is Loading, content is null and codes still go through.
    if (content != null && !content.isScanning) return
    viewModelScope.launch {
      // A code that the mapper turns into null is dropped silently, with no tracking and no event.
      chargerQrCodeMapper.map(qrCode)?.let { quabeTecModel ->
        tracker.trackScanQrClicked()
        if (quabeTecModelValidator.isValid(quabeTecModel)) {
          tracker.trackScanSuccess()
          // Building a fresh Content also resets isFlashlightOn to false.
          setState(ScanChargerQrState.Content(isScanning = false))
          sendEvent(ScanChargerQrEvent.QrScanned(quabeTecModel))
        } else {
          tracker.trackError("QR not recognized")
          sendEvent(ScanChargerQrEvent.QrScannedInvalidError)
        }
      }
    }
  }

  private fun onSkipClicked() {
    tracker.trackSkipped()
    sendEvent(ScanChargerQrEvent.SkipScreen)
  }
}
