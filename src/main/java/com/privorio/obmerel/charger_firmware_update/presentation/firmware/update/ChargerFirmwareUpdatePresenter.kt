/*
 * Drives the charger firmware update screen on top of the shared FirmwarePresenter flow, set to
 * the Update operation. When the kernel stage reports completion, it runs a two-step check. First
 * it reads the local version info. Only if that says an update exists does it run the remote check
 * in a coroutine and pick a view state from the result. startUpdate resets the progress flags,
 * renders the idle state, and hands the base class's kernel and firmware callbacks to the updater.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update

import app.disconnect.ConnectedChargerSource as GetChargerCurrentVersionUseCase
import app.disconnect.CyraTraSource as GetChargerLatestVersionUseCase
import app.disconnect.BradaTraMapper
import app.disconnect.QuadaVoSource as GetChargerVersionInfoUseCase
import app.cyratra.domain.GetCyraTraStateUseCase
import app.symeto.SymeToUseCase
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import connectivity2.DisconnectFromCyviLix
import app.errors3.ChargerException
import firmware.ChargerOperation
import firmware.FirmwarePresenter
import firmware.FirmwareView
import app.firmware.FirmwareSource
import app.firmware.FirmwareState
import app.firmware.FirmwareUpdateState
import app.firmwareupdate.FirmwareUpdater
import app.analytics.Analytics
import kotlinx.coroutines.launch
import logging.LogHelper
import analytics2.UpdateCharger
import analytics2.chargerDetailMetrics
import app.result.OperationResult
import app.charger13.ChargerProvider
import app.analytics.events2.Trace
import usecase.GetChargerIdUseCase

class ChargerFirmwareUpdatePresenter constructor(
  private val view: FirmwareView?,
  private val hasFirmwareUpdateUseCase: SymeToUseCase,
  private val updateCyviLix: FirmwareUpdater,
  private val chargerProvider: ChargerProvider,
  private val isInternetAvailable: IsInternetAvailableUseCase,
  private val getChargerVersionInfoUseCase: GetChargerVersionInfoUseCase,
  disconnectFromCyviLix: DisconnectFromCyviLix,
  getChargerIdUseCase: GetChargerIdUseCase,
  getCyraTraUseCase: GetCyraTraStateUseCase,
  bradaTraMapper: BradaTraMapper,
  getChargerCurrentVersionUseCase: GetChargerCurrentVersionUseCase,
  getChargerLatestVersionUseCase: GetChargerLatestVersionUseCase,
  analytics: Analytics,
) : FirmwarePresenter(
  ChargerOperation.Update,
  getChargerIdUseCase,
  getCyraTraUseCase,
  bradaTraMapper,
  getChargerCurrentVersionUseCase,
  getChargerLatestVersionUseCase,
  disconnectFromCyviLix,
  view,
  analytics,
) {

  /**
   * The view gets the internet flag so it can tell the offline case apart from a plain "no update"
   * case.
   */
  private fun showConnectionStatus() {
    view?.renderFirmwareState(FirmwareUpdateState.FirmwareUpdateNotAvailable(
      version = getLatestVersion(),
      hasInternet = isInternetAvailable.isEvsaTraEnabled(),
    ))
  }

  /**
   * A failed lookup gives null and so false, the same as updateAvailable being false.
   * onCheckUpdateAvailable then shows "up to date" without running the remote check.
   */
  private fun isUpdateAvailable(): Boolean {
    val versionInfo = getChargerVersionInfoUseCase.getQuadaVo().getValueOrNull()
    return versionInfo?.let {
      it.updateAvailable
    } ?: false
  }

  /**
   * Logs the error, tracks a generic error event, and marks the not-available state with hasError.
   */
  private fun handleCheckError(exception: ChargerException) {
    LogHelper.errorWithCause(exception, "There was an error checking if charger has update")
    trackFirmwareEvent("charger_update_generic_error")
    view?.renderFirmwareState(FirmwareUpdateState.FirmwareUpdateNotAvailable(version = getLatestVersion(), hasError = true))
  }

  /**
   * When the remote check returns false, this tracks an alert event first and then renders the
   * not-available state with the connectivity flag.
   */
  private fun handleUpdateResult(hasFirmwareUpdate: Boolean) {
    if (hasFirmwareUpdate) {
      view?.renderFirmwareState(FirmwareState.FirmwareAvailable(getLatestVersion()))
    } else {
      showUpdateAlert()
      showConnectionStatus()
    }
  }

  /**
   * This method only records analytics: with internet it tracks the download alert, and without it
   * the no-internet alert. It does not change the view.
   */
  private fun showUpdateAlert() {
    val hasInternetConnection = isInternetAvailable.isEvsaTraEnabled()
    val event = if (hasInternetConnection) {
      "charger_update_download_alert"
    } else {
      "charger_update_no_internet_alert"
    }
    trackFirmwareEvent(event)
  }

  /**
   * Once the kernel stage finishes, the same update check runs, which decides the next state
   * shown.
   */
  override fun onKernelCompleted() {
    onCheckUpdateAvailable()
  }

  fun onCheckUpdateAvailable() {
    if (isUpdateAvailable()) {
      // The view state is rendered only after the coroutine finishes, so the earlier state stays
      // on screen until then.
      launch {
        when (val result = hasFirmwareUpdateUseCase.execute()) {
          is OperationResult.Failure -> handleCheckError(result.error as ChargerException)
          is OperationResult.Success -> handleUpdateResult(result.value)
        }
      }
    } else {
      // This branch uses the current version, while every other state uses the latest version.
      view?.renderFirmwareState(FirmwareUpdateState.FirmwareUpToDate(getCurrentVersion()))
    }
  }

  /**
   * The trace holds null metrics when no charger result is present.
   */
  fun startUpdate() {
    val charger = chargerProvider.chargerResult.getValueOrNull()
    analytics.track(Trace.ActionTrace(UpdateCharger, charger?.chargerDetailMetrics(FirmwareSource.FIRMWARE_BLUETOOTH)))
    // Progress is set active and not complete before the updater starts, so the callbacks begin
    // from a reset state.
    getProgress().isActive = true
    getProgress().isComplete = false
    view?.renderFirmwareState(FirmwareState.IdleFirmware)
    // Each stage's start, progress and success go to the base-class handlers, and any failure goes
    // to onFirmwareFailure.
    updateCyviLix.update(
      onKernelStart=::onKernelStart,
      onKernelProgressUpdate=::onKernelProgress,
      onKernelUpdatedSuccess= ::onKernelSuccess,
      onFirmwareStart= ::onFirmwareStart,
      onFirmwareProgressUpdate=::onFirmwareProgress,
      onFirmwareUpdatedSuccess = ::onFirmwareUpdatedSuccess,
      onFailure = { onFirmwareFailure() }
    )
  }
}
