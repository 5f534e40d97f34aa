/*
 * Renders the charger firmware restore screen. Each FirmwareState the presenter pushes into
 * renderFirmwareState maps to one show method, which sets the message text and reveals one row of
 * the binding with its labels. Tappable labels in those rows call back into RestorePresenter:
 * startRestore begins or retries the restore, and checkRestoreFiles queries file availability
 * again. A wake lock is taken when the restore enters its idle state and is released once it
 * completes or fails.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore

import androidx.core.view.isVisible
import dongle.DongleColors
import app.ui.extensions.getColor as getColorCompat
import extensions.onClick
import app.firmware.FirmwareRestoreState
import app.firmware.FirmwareState
import app.firmware.FirmwareUpdateState
import javax.inject.Inject
import app.di5.ResourceIds

class ChargerFirmwareRestoreActivity : FirmwareRestoreBaseActivity() {

    companion object

    /**
     * Field-injected and lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException; the click handlers set below read it and assume
     * injection has already run.
     */
    @Inject
    override lateinit var presenter: RestorePresenter

    private fun showRestoreWaiting() {
        // The timeout 60 * 60 * 1000L is 3,600,000 ms, one hour, so the lock lapses by itself if
        // neither showRestoreSuccess nor showRestoreWarning releases it first.
        getWakeLock().acquire(60 * 60 * 1000L)
        with(binding) {
            buttonRow.apply {
                root.isVisible = true
                label.text = resources.getString(ResourceIds.restoreWaitingMessage)
            }
        }
    }

    private fun showVersionInfo(version: String) {
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            sectionHeader.apply {
                root.isVisible = true
                label.text =
                    getString(ResourceIds.versionLabel, version)
            }
        }
    }

    /**
     * Called for FirmwareAvailable, meaning restore files are present; tapping titleLabel starts
     * the restore through the presenter.
     */
    private fun showRestoreFailure(version: String) {
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            actionRow.apply {
                titleLabel.text = resources.getString(ResourceIds.restoreAvailableTitle)
                valueLabel.text = resources.getString(ResourceIds.firmwareAvailableDescription)
                root.isVisible = true
                titleLabel.setTextColor(getColorCompat(DongleColors.accent))
                // Each render sets the listener again. startRestore renders IdleFirmware before
                // the updater begins, so a tap moves the screen straight to the waiting row.
                titleLabel.onClick { presenter.startRestore() }
            }
        }
    }

    private fun showRestoreSuccess(version: String) {
        releaseWakeLockIfHeld()
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            statusCard.apply {
                root.isVisible = true
                labelPrefix.text = resources.getString(ResourceIds.restoreCompletedTitle)
                labelValue.text = resources.getString(ResourceIds.restoreCompletedDescription)
            }
        }
    }

    /**
     * Called for FirmwareError: it frees the wake lock and turns labelValue into an
     * accent-coloured retry that calls startRestore again.
     */
    private fun showRestoreWarning(version: String) {
        releaseWakeLockIfHeld()
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            toggleRow.apply {
                root.isVisible = true
                labelPrefix.text = resources.getString(ResourceIds.restoreErrorMessage)
                labelValue.setTextColor(getColorCompat(DongleColors.accent))
                labelValue.onClick { presenter.startRestore() }
            }
        }
    }

    private fun showRestoreProgress(version: String, process: Int) {
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            detailRow.apply {
                root.isVisible = true
                labelPrefix2.text = resources.getString(ResourceIds.restoreProgressTitle)
                labelValue.text = resources.getString(ResourceIds.progressDescription)
                // process comes straight from InstallingFirmware.progress and is given to the bar
                // unchanged, with no scaling or clamping here.
                viewProgressBar.progress = process
            }
        }
    }

    /**
     * Called when the presenter reports no restore files, which happens both when the availability
     * check returns false and when the check fails; labelPrefix5 re-runs that check.
     */
    private fun showRestoreError(version: String) {
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            summary.apply {
                root.isVisible = true
                labelPrefix4.text = getString(ResourceIds.noInternetMessage)
                labelPrefix5.setTextColor(getColorCompat(DongleColors.accent))
                labelPrefix5.onClick { presenter.checkRestoreFiles() }
            }
        }
    }

    /**
     * Delegates to the base class first, then picks one screen by the state's runtime type; the
     * two FirmwareUpdateState cases are matched but show nothing on this screen.
     */
    override fun renderFirmwareState(firmwareState: FirmwareState) {
        super.renderFirmwareState(firmwareState)
        when (firmwareState) {
            is FirmwareState.CheckingFirmware -> showVersionInfo(firmwareState.version)
            is FirmwareState.FirmwareAvailable -> showRestoreFailure(firmwareState.version)
            is FirmwareRestoreState.FirmwareRestoreNotAvailable -> showRestoreError(firmwareState.version)
            is FirmwareState.IdleFirmware -> showRestoreWaiting()
            is FirmwareState.InstallingFirmware -> {
                showRestoreProgress(
                    version = firmwareState.version,
                    process = firmwareState.progress
                )
            }

            is FirmwareState.FirmwareCompleted -> showRestoreSuccess(firmwareState.version)
            is FirmwareState.FirmwareError -> showRestoreWarning(firmwareState.version)
            is FirmwareUpdateState.FirmwareUpdateNotAvailable -> {
            }

            is FirmwareUpdateState.FirmwareUpToDate -> {
            }
        }
    }

}
