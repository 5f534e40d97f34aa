/*
 * Shows the charger software-update screen as directed by a presenter. showState hides all eight
 * state views, then shows the single view that matches the state. InstallingState and
 * InstallingWarningState share the installing view and differ only in bar mode, icon and texts.
 * Back presses, the start button and the retry links call back into the presenter, which decides
 * whether to close or warn. A partial wake lock is taken when installation is being prepared. It
 * is released when the update completes, when it fails and in onPause.
 */
package com.privorio.obmerel.charger_update.presentation.software

import app.base2.BaseActivity
import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.privorio.R
import com.privorio.charger.update.software.model.SoftwareUpdateState
import com.privorio.databinding.ActivityChargerSoftwareUpdateBinding
import com.privorio.sdk.model.PrivorioConnection
import com.privorio.sdk.model.PrivorioSoftwareUpdateMethod
import com.privorio.ui.dialog.alert.AlertDialogBuilder
import com.privorio.ui.extensions.color
import extensions.hide
import com.privorio.ui.extensions.setOnClick
import com.privorio.ui.extensions.show

class ChargerSoftwareUpdateActivity : BaseActivity<ActivityChargerSoftwareUpdateBinding>(), SoftwareUpdateView {


    /**
     * This lateinit property must be assigned before onStart, because onStart calls onViewStarted
     * at once. Reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SoftwareUpdatePresenter

    /**
     * Created on the first isHeld check. A partial lock keeps the CPU running while the screen may
     * turn off.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        val wakeLockTag = "Privorio::MyWakelockTag"
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag)
    }

    override fun inflateBinding(): ActivityChargerSoftwareUpdateBinding =
            ActivityChargerSoftwareUpdateBinding.inflate(layoutInflater)

    override fun setupListeners() {
        bindStartButton()
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Hiding everything first makes sure at most one state view is visible. Only the view chosen
     * by the branch below is shown again.
     */
    override fun showState(softwareUpdateState: SoftwareUpdateState) {
        hideAllStates()
        when (softwareUpdateState) {
            is SoftwareUpdateState.UpToDateState -> showUpToDate(softwareUpdateState.version)
            is SoftwareUpdateState.InstallingState -> showInstalling(softwareUpdateState.version)
            is SoftwareUpdateState.InstallingWarningState -> showInstallingWarning(softwareUpdateState.version)
            is SoftwareUpdateState.NotAvailableState -> showNotAvailable(softwareUpdateState.version, softwareUpdateState.updateMethod, softwareUpdateState.isInternetAvailable)
            is SoftwareUpdateState.UpdateAvailableState -> showUpdateAvailable(softwareUpdateState.version, softwareUpdateState.updateMethod, softwareUpdateState.connection)
            is SoftwareUpdateState.UpdateCompletedState -> showUpdateCompleted(softwareUpdateState.version)
            is SoftwareUpdateState.LoadingState -> showLoading(softwareUpdateState.version)
            is SoftwareUpdateState.UpdateErrorState -> showUpdateError()
            is SoftwareUpdateState.PreparingInstallationState -> showPreparingInstallation()
        }
    }

    /**
     * atvSoftwareAvailable sits outside these eight views and is not reset here. It keeps the last
     * text written by the loading, up-to-date, available or not-available state.
     */
    private fun hideAllStates() {
        binding.run {
            hide(viewSoftwareUpToDate.root)
            hide(viewSoftwareUpdateAvailable.root)
            hide(viewSoftwareUpdateCompleted.root)
            hide(viewSoftwareUpdateError.root)
            hide(viewSoftwareUpdateInstalling.root)
            hide(viewSoftwareUpdateLoading.root)
            hide(viewSoftwareUpdateNotAvailable.root)
            hide(viewSoftwareUpdatePreparingInstallation.root)
        }
    }


    /**
     * The bar is indeterminate in InstallingState, so this value is not drawn. It shows only after
     * showInstallingWarning has made the bar determinate.
     */
    override fun setInstallProgress(progress: Int) {
        binding.viewSoftwareUpdateInstalling.pgbInstallingUpdate.progress = progress
    }

    override fun onRetry() {
        presenter.onRetryClicked()
    }

    /**
     * The OK button dismisses the same builder through DismissDialogAction.
     */
    override fun showLeaveConfirmation() {
        val dialog = AlertDialogBuilder(this)
        with(dialog) {
            setTitle(getString(R.string.charger_update_do_not_leave_page))
            setMessage(getString(R.string.charger_update_do_not_leave_page_message))
            setPositiveButton(getString(R.string.ok_button_text))
            setOnPositiveClick(DismissDialogAction(dialog))
            show()
        }
    }

    /**
     * super is not called, so the back key alone does not finish the activity. Closing happens
     * only if the presenter calls closeScreen.
     */
    override fun onBackPressed() {
        presenter.onCloseRequested()
    }

    private fun bindStartButton() {
        binding.startButton.run {
            // The start button goes through the same close request as the back key.
            setStartButtonClick {
                presenter.onCloseRequested()
            }
        }
    }

    /**
     * The isHeld check stops a release of a lock that is not held, which throws for a
     * reference-counted lock. It also makes repeated calls from the completed, error and pause
     * paths harmless.
     */
    private fun releaseWakeLock() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    private fun showLoading(chargerVersion: String) {
        binding.viewSoftwareUpdateLoading.run {
            // This writes the header on the outer binding, not inside the loading view.
            binding.atvSoftwareAvailable.text = resources.getString(R.string.charger_version, chargerVersion)
            show(this.root)
        }
    }

    private fun showPreparingInstallation() {
        // The lock has no timeout. It stays held until releaseWakeLock runs, and is taken only
        // once while held.
        if (!wakeLock.isHeld) {
            // Called with no timeout, so only releaseWakeLock frees the lock.
            wakeLock.acquire()
        }
        binding.viewSoftwareUpdatePreparingInstallation.run {
            show(this.root)
        }
    }

    private fun showUpToDate(version: String) {
        binding.viewSoftwareUpToDate.run {
            show(this.root)
            binding.atvSoftwareAvailable.text = resources.getString(R.string.charger_software_up_to_date)
            atvVersionUpdate.text = resources.getString(R.string.charger_version, version)
        }
    }

    private fun showInstalling(versionInstalling: String) {
        binding.viewSoftwareUpdateInstalling.run {
            show(this.root)
            atvInstallingUpdate.text = resources.getString(R.string.charger_version, versionInstalling)
            // In the indeterminate mode the bar animates without showing setInstallProgress
            // values.
            pgbInstallingUpdate.isIndeterminate = true
            installingIcon.setImageDrawable(ContextCompat.getDrawable(this@ChargerSoftwareUpdateActivity, R.drawable.ic_clock))
            atvAdviceUpdate.text = resources.getString(R.string.charger_update_action_sent_message)
            atvInstallingVersionRemaining.text = resources.getString(R.string.charger_installing_update)
        }
    }

    private fun showUpdateAvailable(version: String, updateMethod: PrivorioSoftwareUpdateMethod, connection: PrivorioConnection) {
        binding.viewSoftwareUpdateAvailable.run {
            binding.atvSoftwareAvailable.text = resources.getString(R.string.charger_software_version_available, version)
            // REMOTE with BLUETOOTH picks the Bluetooth warning. REMOTE with CLOUD, or NONE with
            // any connection, picks the cloud warning, and HOTSPOT picks the hotspot warning. Any
            // other pair leaves the earlier text unchanged.
            when {
                updateMethod == PrivorioSoftwareUpdateMethod.REMOTE && connection == PrivorioConnection.BLUETOOTH -> atvVersionRemainingAvailable.text = resources.getString(R.string.charger_bt_update_do_not_interrupt_process_after_start)
                ((updateMethod == PrivorioSoftwareUpdateMethod.REMOTE && connection == PrivorioConnection.CLOUD) || updateMethod == PrivorioSoftwareUpdateMethod.NONE) -> atvVersionRemainingAvailable.text = resources.getString(R.string.charger_cloud_update_do_not_interrupt_process_after_start)
                (updateMethod == PrivorioSoftwareUpdateMethod.HOTSPOT) -> atvVersionRemainingAvailable.text = resources.getString(R.string.charger_hotspot_update_do_not_interrupt_process_after_start)
            }
            show(this.root)
            binding.viewSoftwareUpdateAvailable.atvUpdateAction.run {
                setTextColor(color(this@ChargerSoftwareUpdateActivity, R.color.colorPrimary))
                setOnClick {
                    presenter.onRetryUpdateClicked()
                }
            }
        }
    }

    private fun showUpdateCompleted(version: String) {
        // The lock is released before the view is drawn, because completion ends the install.
        releaseWakeLock()
        binding.viewSoftwareUpdateCompleted.run {
            show(this.root)
            atvInstallingCompleted.text = resources.getString(R.string.charger_version, version)
            atvVersionRemaining.text = resources.getString(R.string.charger_update_completed, version)
        }
    }

    private fun showUpdateError() {
        // A failed update also ends the install, so the lock is freed here as well.
        releaseWakeLock()
        binding.viewSoftwareUpdateError.run {
            show(this.root)
            atvErrorAction.run {
                setTextColor(color(this@ChargerSoftwareUpdateActivity, R.color.colorPrimary))
                setOnClick {
                    presenter.onRetryUpdateClicked()
                }
            }
        }
    }

    private fun showInstallingWarning(version: String) {
        binding.viewSoftwareUpdateInstalling.run {
            show(this.root)
            atvInstallingUpdate.text = resources.getString(R.string.charger_version, version)
            // Determinate mode, so the values from setInstallProgress now show up.
            pgbInstallingUpdate.isIndeterminate = false
            installingIcon.setImageDrawable(ContextCompat.getDrawable(this@ChargerSoftwareUpdateActivity, R.drawable.ic_info))
            atvAdviceUpdate.text = resources.getString(R.string.charger_update_do_not_interrupt_process)
            atvInstallingVersionRemaining.text = resources.getString(R.string.firmware_explanation_popup_explanation2_text)
        }
    }

    private fun showNotAvailable(version: String, updateMethod: PrivorioSoftwareUpdateMethod, isInternetAvailable: Boolean) {
        binding.run {
            // The info text depends on the method. HOTSPOT shows the no-internet or the download
            // alert depending on isInternetAvailable. NONE shows the not-supported alert and
            // REMOTE shows the generic error. Other values keep the previous text.
            viewSoftwareUpdateNotAvailable.run {
                binding.atvSoftwareAvailable.text = resources.getString(R.string.charger_software_version_available, version)
                show(this.root)
                atvNotAvailableAction.run {
                    setTextColor(color(this@ChargerSoftwareUpdateActivity, R.color.colorPrimary))
                    setOnClick {
                        presenter.onNotAvailableRetry()
                    }
                }
                when {
                    (updateMethod == PrivorioSoftwareUpdateMethod.HOTSPOT && !isInternetAvailable) -> atvNotAvailableInfo.text = resources.getString(R.string.charger_update_no_internet_alert)
                    (updateMethod == PrivorioSoftwareUpdateMethod.HOTSPOT && isInternetAvailable) -> atvNotAvailableInfo.text = resources.getString(R.string.charger_update_download_alert)
                    (updateMethod == PrivorioSoftwareUpdateMethod.NONE) -> atvNotAvailableInfo.text = resources.getString(R.string.charger_update_hotspot_not_supported_alert)
                    (updateMethod == PrivorioSoftwareUpdateMethod.REMOTE) -> atvNotAvailableInfo.text = resources.getString(R.string.charger_update_generic_error)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including each return from the background, so the presenter
        // can push a fresh state.
        presenter.onViewStarted()
    }

    override fun onPause() {
        super.onPause()
        // The lock is dropped even during an install. It is taken again only when
        // showPreparingInstallation runs again.
        releaseWakeLock()
    }

}
