/*
 * Drives the restore flow on top of FirmwarePresenter, which is configured with
 * ChargerOperation.Restore and the shared version, connection and analytics sources. Once the base
 * class reports the kernel stage complete, it asks the availability checker whether restore files
 * exist. It then pushes FirmwareAvailable or FirmwareRestoreNotAvailable, built with the current
 * version, to the view. startRestore runs the updater and routes each of its callbacks to the
 * matching base-class handler.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore

import app.analytics.Analytics
import app.cyratra.domain.GetCyraTraStateUseCase
import solrano.domain.FirmwareUpdater
import solrano.domain.UpdateAvailabilityChecker
import connectivity2.DisconnectFromCyviLix
import app.disconnect.BradaTraMapper
import app.disconnect.CyraTraSource
import app.disconnect.ConnectedChargerSource
import firmware.ChargerOperation
import firmware.FirmwarePresenter
import firmware.FirmwareView
import app.firmware.FirmwareRestoreState
import app.firmware.FirmwareState
import javax.inject.Inject
import usecase.GetChargerIdUseCase

class RestorePresenter @Inject constructor(
    private val view: FirmwareView?,
    private val checkRestoreFilesAvailabilityUseCase: UpdateAvailabilityChecker,
    private val restoreFirmwareCyviLix: FirmwareUpdater,
    getChargerIdUseCase: GetChargerIdUseCase,
    getCyraTraUseCase: GetCyraTraStateUseCase,
    bradaTraMapper: BradaTraMapper,
    disconnectFromCyviLix: DisconnectFromCyviLix,
    getChargerCurrentVersionUseCase: ConnectedChargerSource,
    getChargerLatestVersionUseCase: CyraTraSource,
    analytics: Analytics
) : FirmwarePresenter(
    action = ChargerOperation.Restore,
    getChargerIdUseCase = getChargerIdUseCase,
    getCyraTraUseCase = getCyraTraUseCase,
    bradaTraMapper = bradaTraMapper,
    getChargerCurrentVersionUseCase = getChargerCurrentVersionUseCase,
    getChargerLatestVersionUseCase = getChargerLatestVersionUseCase,
    disconnectFromCyviLix = disconnectFromCyviLix,
    view = view,
    analytics = analytics
) {

    /**
     * Hooks the availability check onto the end of the kernel stage handled by FirmwarePresenter.
     */
    override fun onKernelCompleted() {
        checkRestoreFiles()
    }

    /**
     * Query if files are available to make the restore
     */
    fun checkRestoreFiles() {
        // The first lambda receives whether files are available. The second handles a failed
        // check, which the view shows as FirmwareRestoreNotAvailable just like a false result;
        // only the tracked event name differs.
        checkRestoreFilesAvailabilityUseCase.subscribe(
            {
                if (it) {
                    view?.renderFirmwareState(
                        FirmwareState.FirmwareAvailable(getCurrentVersion())
                    )
                } else {
                    trackFirmwareEvent("charger_restore_no_internet_alert")
                    view?.renderFirmwareState(
                        FirmwareRestoreState.FirmwareRestoreNotAvailable(getCurrentVersion())
                    )
                }
            },
            {
                trackFirmwareEvent("charger_firmware_restore_error")
                view?.renderFirmwareState(
                    FirmwareRestoreState.FirmwareRestoreNotAvailable(getCurrentVersion())
                )
            }
        )
    }

    /**
     * Start the restore
     */
    fun startRestore() {
        // Resets the shared progress flags to active and not complete before the updater runs.
        getProgress().isActive = true
        getProgress().isComplete = false
        // Rendered before startFirmwareUpdate so the screen takes its wake lock and shows its
        // waiting row before any updater callback can render progress.
        view?.renderFirmwareState(FirmwareState.IdleFirmware)
        restoreFirmwareCyviLix.startFirmwareUpdate(
            onKernelStart = { onKernelStart() },
            onKernelProgressUpdate = { onKernelProgress(it) },
            onKernelUpdatedSuccess = { onKernelSuccess() },
            onFirmwareStart = { onFirmwareStart() },
            onFirmwareProgressUpdate = { onFirmwareProgress(it) },
            onFirmwareUpdatedSuccess = { onFirmwareUpdatedSuccess() },
            onFailure = { onFirmwareFailure() }
        )
    }
}
