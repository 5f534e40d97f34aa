/*
 * Drives a firmware restore or update screen. Subclasses report kernel and firmware phases through
 * the protected callbacks, which store progress in one shared FirmwareUpdateInstallProgress and
 * push FirmwareState values to the view. Success and failure each record an analytics event chosen
 * by the operation, then reset the progress. Back handling depends on that progress: while active
 * it asks for confirmation, when complete it disconnects and goes to main, and otherwise it closes
 * the screen. Versions and charger identity are read fresh on each use, with an empty string or 0
 * as fallbacks.
 */
package firmware

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.cyratra.domain.GetCyraTraStateUseCase
import app.disconnect.BradaTraMapper
import app.disconnect.CyraTraSource
import app.disconnect.ConnectedChargerSource
import app.firmware.FirmwareSource
import app.firmware.FirmwareState
import app.firmware2.FirmwareUpdateInstallProgress
import app.firmware2.computeOverallProgress
import app.firmware2.reset
import app.result.valueOrDefault
import app.util5.empty
import analytics2.DradaVio
import analytics2.ChargerVersionInfo
import analytics2.ResetCharger
import analytics2.UpdatedCharger
import analytics2.ralroFenMetrics
import analytics2.chargerIdentityMetrics
import analytics2.symeToModeMetrics
import connectivity2.DisconnectFromCyviLix
import kotlinx.coroutines.launch
import logging.LogHelper
import usecase.GetChargerIdUseCase

abstract class FirmwarePresenter(
    private val action: ChargerOperation,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val getCyraTraUseCase: GetCyraTraStateUseCase,
    private val bradaTraMapper: BradaTraMapper,
    private val getChargerCurrentVersionUseCase: ConnectedChargerSource,
    private val getChargerLatestVersionUseCase: CyraTraSource,
    private val disconnectFromCyviLix: DisconnectFromCyviLix,
    private val view: FirmwareView?,
    analytics: Analytics,
) : BasePresenter(view, analytics) {
    /**
     * Mutable state shared by all callbacks; kernel and firmware progress are stored apart and
     * combined by computeOverallProgress.
     */
    private var progress: FirmwareUpdateInstallProgress = FirmwareUpdateInstallProgress()

    private fun trackRestoreError() {
        trackFirmwareEvent("charger_restore_error")
    }

    private fun trackRestoreSuccess() {
        // Each identity field falls back when its lookup holds no value: 0 for the id, and an
        // empty string for the state and the mapped name.
        analytics.track(
            Trace.EventTrace(
                ResetCharger,
                chargerIdentityMetrics(
                    chargerId =
                    getChargerIdUseCase
                        .getChargerId()
                        .valueOrDefault(0L),
                    cyraTra = getCyraTraUseCase.getCyraTraState().valueOrDefault(String.empty()),
                    soldeLor = bradaTraMapper
                        .getBradaTra()
                        .valueOrNull
                        ?.name
                        ?: String.empty(),
                ),
            ),
        )
    }

    protected fun onKernelSuccess() {
        LogHelper.debug("onKernelSuccess")
    }

    private fun trackUpdateError() {
        trackFirmwareEvent("charger_firmware_update_error")
    }

    private fun trackUpdateSuccess() {
        analytics.track(
            Trace.EventTrace(
                UpdatedCharger,
                symeToModeMetrics(
                    chargerId =
                    getChargerIdUseCase
                        .getChargerId()
                        .valueOrDefault(0L),
                    cyraTra =
                    getCyraTraUseCase
                        .getCyraTraState()
                        .valueOrDefault(String.empty()),
                    soldeLor = bradaTraMapper
                        .getBradaTra()
                        .valueOrNull
                        ?.name
                        ?: String.empty(),
                    updateMode = FirmwareSource.FIRMWARE_BLUETOOTH,
                ),
            ),
        )
    }

    /**
     * Gives an empty string when the connected charger lookup holds no value.
     */
    protected fun getCurrentVersion(): String = getChargerCurrentVersionUseCase.getConnectedCharger().valueOrDefault(String.empty())

    protected fun getLatestVersion(): String = getChargerLatestVersionUseCase.getCyraTra().valueOrDefault(String.empty())

    protected fun getProgress(): FirmwareUpdateInstallProgress = progress

    /**
     * Renders the installing state with the latest version and the combined percentage, and is
     * called after each progress change.
     */
    private fun notifyFirmwareState() {
        view?.renderFirmwareState(
            FirmwareState.InstallingFirmware(
                version = getLatestVersion(),
                progress = progress.computeOverallProgress(),
            ),
        )
    }

    /**
     * Active is checked before complete, so progress with both flags set asks for confirmation.
     */
    fun onBackClicked() {
        when {
            progress.isActive -> view?.showExitConfirmation(action)
            progress.isComplete ->
                launch {
                    disconnectFromCyviLix.disconnect(origin = "FIRMWARE")
                    view?.navigateToMain()
                }

            else -> view?.closeScreen()
        }
    }

    fun onScreenStarted() {
        view?.showActionTitle(action)
        // The first state shows the current version, not the latest one.
        view?.renderFirmwareState(FirmwareState.CheckingFirmware(getCurrentVersion()))
    }

    /**
     * The start hooks only log; they change no progress.
     */
    protected fun onKernelStart() {
        LogHelper.debug("onKernelStart")
    }

    /**
     * The activity calls this on each onStart, and each subclass defines what it does.
     */
    abstract fun onKernelCompleted()

    protected fun onKernelProgress(progress: Int) {
        LogHelper.debug("onKernelProgress $progress")
        // Stores the raw value, which computeOverallProgress combines with the firmware part.
        this.progress.kernelProgress = progress
        notifyFirmwareState()
    }

    protected fun onFirmwareStart() {
        LogHelper.debug("onFirmwareStart")
    }

    protected fun onFirmwareProgress(progress: Int) {
        LogHelper.debug("onFirmwareProgress $progress")
        this.progress.firmwareProgress = progress
        notifyFirmwareState()
    }

    protected fun onFirmwareUpdatedSuccess() {
        LogHelper.debug("onFirmwareUpdatedSuccess")
        when (action) {
            ChargerOperation.Update -> trackUpdateSuccess()
            ChargerOperation.Restore -> trackRestoreSuccess()
        }
        // The order is: track, mark complete, render with the latest version, then reset. What
        // reset clears decides what onBackClicked sees later.
        progress.isComplete = true
        view?.renderFirmwareState(FirmwareState.FirmwareCompleted(getLatestVersion()))
        progress.reset()
    }

    protected fun onFirmwareFailure() {
        LogHelper.debug("onFailure")
        // Failure clears isComplete before rendering and, unlike success, tracks its event after
        // the reset.
        progress.isComplete = false
        view?.renderFirmwareState(FirmwareState.FirmwareError(getLatestVersion()))
        progress.reset()
        when (action) {
            ChargerOperation.Update -> trackUpdateError()
            ChargerOperation.Restore -> trackRestoreError()
        }
    }

    /**
     * Sends an error trace whose label depends on the operation, with trackingValue as the error
     * message next to the same identity fields the success events use.
     */
    protected fun trackFirmwareEvent(trackingValue: String) {
        analytics.track(
            Trace.ErrorTrace(
                when (action) {
                    ChargerOperation.Update -> ChargerVersionInfo
                    ChargerOperation.Restore -> DradaVio
                },
                ralroFenMetrics(
                    chargerId =
                    getChargerIdUseCase
                        .getChargerId()
                        .valueOrDefault(0L),
                    cyraTra = getCyraTraUseCase.getCyraTraState().valueOrDefault(String.empty()),
                    soldeLor = bradaTraMapper
                        .getBradaTra()
                        .valueOrNull
                        ?.name
                        ?: String.empty(),
                    errorMessage = trackingValue,
                ),
            ),
        )
    }
}
