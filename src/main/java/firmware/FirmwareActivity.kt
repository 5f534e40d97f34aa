/*
 * Activity that implements FirmwareView for the restore and update screens. It passes onViewReady,
 * back clicks and onStart to the presenter, and shows titles and an exit dialog whose text depends
 * on the operation. Rendering any firmware state only hides the content rows. A partial wake lock
 * is created lazily and released in onPause if it is held.
 */
package firmware

import android.content.Context
import android.os.PowerManager
import android.view.View
import app.base2.BaseActivity
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import app.firmware.FirmwareState
import app.ui.binding.NavigationBarBinding

open class FirmwareActivity : BaseActivity<NavigationBarBinding>(), FirmwareView {
    /**
     * This is null here, so every presenter?. call below is skipped unless a subclass overrides
     * it.
     */
    override val presenter: FirmwarePresenter? = null

    /**
     * Lazy, so the PowerManager is looked up only on first use, once the activity is attached.
     */
    private val wakeLock: Lazy<PowerManager.WakeLock> = lazy { createWakeLock() }

    override fun showActionTitle(action: ChargerOperation) {
        binding.navigationBar.apply {
            setTitle(getActionMessage(action))
            setStartButtonClick { presenter?.onBackClicked() }
        }
    }

    protected fun setMessageText(text: String) {
        binding.titleLabel.text = text
    }

    /**
     * The confirm button only dismisses the dialog; it does not close the screen.
     */
    override fun showExitConfirmation(action: ChargerOperation) {
        val dialog = MessageDialog(this)
        dialog.setMessage(getActionTitle(action))
        dialog.setTitle(getString(ResourceIds.exit_dialog_title))
        dialog.setConfirmText(getString(ResourceIds.exit_dialog_confirm))
        dialog.setConfirmListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onViewReady() {
        presenter?.onScreenStarted()
    }

    override fun closeScreen() = finish()

    override fun onPause() {
        super.onPause()
        releaseWakeLockIfHeld()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the presenter hears this again each time the screen returns to
        // the foreground.
        presenter?.onKernelCompleted()
    }

    override fun renderFirmwareState(firmwareState: FirmwareState) {
        // Posts to the UI thread so callers on other threads can use it; the passed state is not
        // read.
        runOnUiThread {
            hideContentViews()
        }
    }

    override fun inflateBinding(): NavigationBarBinding = NavigationBarBinding.inflate(layoutInflater)

    /**
     * Checks isHeld first, because releasing a wake lock that is not held throws. This call also
     * creates the lock if it does not exist yet.
     */
    protected fun releaseWakeLockIfHeld() {
        if (getWakeLock().isHeld) {
            getWakeLock().release()
        }
    }

    protected fun getWakeLock(): PowerManager.WakeLock = wakeLock.value

    private fun createWakeLock(): PowerManager.WakeLock =
        (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ExampleApp::MyWakelockTag",
        )

    private fun hideContentViews() {
        binding.apply {
            this.sectionHeader.root.visibility = View.GONE
            this.actionRow.root.visibility = View.GONE
            this.statusCard.root.visibility = View.GONE
            this.toggleRow.root.visibility = View.GONE
            this.detailRow.root.visibility = View.GONE
            this.footer.root.visibility = View.GONE
            this.summary.root.visibility = View.GONE
            this.buttonRow.root.visibility = View.GONE
        }
    }

    /**
     * Gives the text used as the exit dialog's message.
     */
    private fun getActionTitle(action: ChargerOperation): String = when (action) {
        ChargerOperation.Restore -> getString(ResourceIds.restore_exit_message)
        ChargerOperation.Update -> getString(ResourceIds.update_exit_message)
    }

    /**
     * Gives the text used as the navigation bar title.
     */
    private fun getActionMessage(action: ChargerOperation): String = when (action) {
        ChargerOperation.Restore -> getString(ResourceIds.restore_title)
        ChargerOperation.Update -> getString(ResourceIds.update_title)
    }
}
