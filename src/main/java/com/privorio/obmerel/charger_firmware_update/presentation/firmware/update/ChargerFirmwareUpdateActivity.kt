/*
 * Renders the charger firmware update screen by mapping each FirmwareState passed to
 * renderFirmwareState onto a show method. Each show method sets the message text and reveals one
 * row of the binding. Labels in those rows call ChargerFirmwareUpdatePresenter: startUpdate
 * installs or retries, and onCheckUpdateAvailable checks again. The idle state takes a wake lock
 * held for up to an hour, released on completion or error. Restore-only states are matched but
 * draw nothing.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update

import androidx.core.view.isVisible
import app.ui.extensions.getColor as getColorCompat
import extensions.onClick
import app.firmware.FirmwareRestoreState
import app.firmware.FirmwareState
import app.firmware.FirmwareUpdateState
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.di5.ResourceIds
import theme.ColorRes

class ChargerFirmwareUpdateActivity : FirmwareUpdateBaseActivity() {

    companion object

    /**
     * Field-injected and lateinit; the click handlers read it, so they assume injection already
     * ran.
     */
    @Inject
    override lateinit var presenter: ChargerFirmwareUpdatePresenter

    private fun showUpdateWaiting() {
        // TimeUnit.MINUTES.toMillis(60L) is 3,600,000 ms, the same one-hour cap the restore screen
        // uses.
        getWakeLock().acquire(TimeUnit.MINUTES.toMillis(60L))
        with(binding) {
            buttonRow.apply {
                root.isVisible = true
            }
        }
    }

    /**
     * Called for FirmwareUpToDate; the title takes no version, while the row shows the version it
     * is given.
     */
    private fun showUpdateAvailable(version: String) {
        setMessageText(getString(ResourceIds.upToDateTitle))
        with(binding) {
            sectionHeader.apply {
                root.isVisible = true
                label.text = getString(ResourceIds.versionLabel, version)
            }
        }
    }

    /**
     * Called for FirmwareAvailable; titleLabel keeps whatever text the layout gives it and starts
     * the update on tap.
     */
    private fun showUpdateFailure(versionUpdate: String) {
        setMessageText(getString(ResourceIds.updateVersionTitle, versionUpdate))
        with(binding) {
            actionRow.apply {
                root.isVisible = true
                valueLabel.text = resources.getString(ResourceIds.firmwareAvailableDescription)
                titleLabel.setTextColor(getColorCompat(ColorRes.accent))
                titleLabel.onClick { presenter.startUpdate() }
            }
        }
    }

    private fun showUpdateSuccess(version: String) {
        releaseWakeLockIfHeld()
        setMessageText(getString(ResourceIds.updateVersionTitle, version))
        with(binding) {
            statusCard.apply {
                root.isVisible = true
                // Both labels are formatted with version, so it appears in the heading row and
                // again in the completion description.
                labelPrefix.text = resources.getString(ResourceIds.versionLabel, version)
                labelValue.text = resources.getString(ResourceIds.updateCompletedDescription, version)
            }
        }
    }

    /**
     * Called for FirmwareError: it frees the wake lock and turns labelValue into a retry that
     * calls startUpdate again.
     */
    private fun showUpdateWarning(version: String) {
        releaseWakeLockIfHeld()
        setMessageText(getString(ResourceIds.updateVersionTitle, version))
        with(binding) {
            toggleRow.apply {
                root.isVisible = true
                labelPrefix.text = getString(ResourceIds.updateErrorMessage)
                labelValue.setTextColor(getColorCompat(ColorRes.accent))
                labelValue.onClick { presenter.startUpdate() }
            }
        }
    }

    private fun showUpdateProgress(version: String, process: Int) {
        setMessageText(getString(ResourceIds.updateVersionTitle, version))
        with(binding) {
            detailRow.apply {
                root.isVisible = true
                labelPrefix2.text = getString(ResourceIds.versionLabel, version)
                viewProgressBar.progress = process
                labelValue.text = resources.getString(ResourceIds.progressDescription)
            }
        }
    }

    /**
     * Used for CheckingFirmware; only the footer row is revealed, with the plain versionTitle
     * rather than updateVersionTitle.
     */
    private fun showUpdateChecking(version: String) {
        setMessageText(getString(ResourceIds.versionTitle, version))
        with(binding) {
            footer.root.isVisible = true
        }
    }

    /**
     * hasInternet is nullable, and a specific message is picked only for a definite true or false
     * with hasError false. For example, hasInternet = null with hasError = false, or hasError =
     * true with any hasInternet, falls to updateCheckErrorMessage.
     */
    private fun showUpdateError(version: String, hasInternet: Boolean?, hasError: Boolean) {
        setMessageText(getString(ResourceIds.updateVersionTitle, version))
        with(binding) {
            summary.apply {
                root.isVisible = true
                labelPrefix4.text = when {
                    hasInternet == true && !hasError -> getString(ResourceIds.noUpdateAvailableMessage)
                    hasInternet == false && !hasError -> getString(ResourceIds.noInternetMessage)
                    else -> getString(ResourceIds.updateCheckErrorMessage)
                }
                labelPrefix5.setTextColor(getColorCompat(ColorRes.accent))
                // The tap re-runs the availability check whichever of the three messages is shown.
                labelPrefix5.onClick { presenter.onCheckUpdateAvailable() }
            }
        }
    }

    /**
     * Calls the base class first, then dispatches on the state's runtime type;
     * FirmwareUpdateNotAvailable passes its hasInternet and hasError flags on so showUpdateError
     * can choose the message.
     */
    override fun renderFirmwareState(firmwareState: FirmwareState) {
        super.renderFirmwareState(firmwareState)
        when (firmwareState) {
            is FirmwareUpdateState.FirmwareUpToDate -> showUpdateAvailable(
                firmwareState.version
            )
            is FirmwareState.CheckingFirmware -> showUpdateChecking(firmwareState.version)
            is FirmwareState.FirmwareAvailable -> showUpdateFailure(firmwareState.version)
            is FirmwareUpdateState.FirmwareUpdateNotAvailable -> showUpdateError(
                version = firmwareState.version,
                hasInternet = firmwareState.hasInternet,
                hasError = firmwareState.hasError
            )

            is FirmwareState.IdleFirmware -> showUpdateWaiting()
            is FirmwareState.InstallingFirmware -> showUpdateProgress(
                version = firmwareState.version,
                process = firmwareState.progress
            )

            is FirmwareState.FirmwareCompleted -> showUpdateSuccess(firmwareState.version)
            is FirmwareState.FirmwareError -> showUpdateWarning(firmwareState.version)
            is FirmwareRestoreState.FirmwareRestoreNotAvailable -> {
            }
        }
    }
}
