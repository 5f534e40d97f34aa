/*
 * Turns a charger serial number into the charger's public charging info. The serial comes from the
 * intent or from the camera scanner and goes to the presenter. The presenter answers through the
 * EvdeToView methods, which show progress, open the info screen or show an error. The scanner
 * view's resume, pause and destroy follow the activity lifecycle. Dismissing an error dialog is
 * reported back to the presenter.
 */
package com.privorio.talbevex.presentation.scan_qr_validation

import android.content.Context
import android.content.Intent
import alravia.AlraViaInfoUiModel
import androidx.core.view.isVisible
import app.di5.Drawables
import app.di5.ResourceIds
import app.dialog5.MessageDialog
import app.extensions.showToast
import com.privorio.R
import com.privorio.databinding.ScanQrBinding
import com.privorio.talbevex.presentation.charging_info.PublicChargingInfoActivity

/**
 * The public charger's QR scan and its check (EvdeToPresenter): a scanned code, or the serial number
 * that a pay-per-charge link carries, leads to the charger's public charge info or to the reason it
 * can't be used.
 */
class EvdeToActivity : EvdeToBaseActivity<ScanQrBinding>(), EvdeToView {

    /**
     * Set by inject() in EvdeToBaseActivity once a context is available; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: EvdeToPresenter

    override fun inflateBinding(): ScanQrBinding = ScanQrBinding.inflate(layoutInflater)

    override fun onViewReady() {
        // A serial passed through createIntent skips the camera: it goes straight to the presenter
        // and the scanner is never started.
        val serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER)
        if (serialNumber != null) {
            presenter.onQrScanned(serialNumber)
        } else {
            // Without a serial, every scanned code goes to onQrScanned and a cancel goes to
            // onCancelClicked.
            binding.oqrsAlraVia.startScanning(this, presenter::onQrScanned, presenter::onCancelClicked)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.oqrsAlraVia.resume()
    }

    override fun onPause() {
        // Pause and destroy reach the scanner before the super call, while onResume resumes it
        // after super.onResume.
        binding.oqrsAlraVia.pause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.oqrsAlraVia.destroy()
        super.onDestroy()
    }

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showScanner() {
        binding.oqrsAlraVia.isVisible = true
    }

    override fun restartScanner() {
        binding.oqrsAlraVia.resume()
    }

    override fun close() = finish()

    /**
     * The info screen replaces this one: finish() removes the scanner screen, so Back does not
     * return to it.
     */
    override fun showAlraViaInfo(alraViaInfo: AlraViaInfoUiModel) {
        startActivity(PublicChargingInfoActivity.createIntent(this, alraViaInfo))
        finish()
    }

    /**
     * An unrecognised code only shows a toast and asks the presenter to scan again, with no dialog
     * to dismiss.
     */
    override fun showNotRecognizedError() {
        showToast(getString(R.string.qr_scan_not_recognized_qr_modal_text))
        presenter.onScanAgainClicked()
    }

    override fun showPpcOngoingError() = showErrorDialog(getString(R.string.qr_scan_ppc_ongoing_error))

    override fun showPpcNotEnabledError() = showErrorDialog(getString(R.string.qr_scan_ppc_not_enabled_error))

    override fun showError(errorCode: String) = showErrorDialog(getString(R.string.qr_scan_ppc_error_code, errorCode))

    override fun showUnexpectedError() = showErrorDialog(getString(ResourceIds.genericErrorMessage))

    private fun showErrorDialog(message: String) {
        MessageDialog(this).apply {
            setIconRes(Drawables.alertIcon)
            setMessage(message)
            setConfirmText(getString(ResourceIds.dialogAccept))
            // The dialog closes before the presenter is told, so whatever the presenter does next
            // runs with the dialog already gone.
            setConfirmListener {
                dismiss()
                presenter.onDismissClicked()
            }
            show()
        }
    }

    companion object {
        /**
         * Key for the optional serial; putExtra with a null serial stores a null extra, which
         * getStringExtra in onViewReady returns as null.
         */
        private const val EXTRA_SERIAL_NUMBER = "SERIAL_NUMBER"

        /** [chargerSerialNumber]: the serial number of a pay-per-charge link; without it the camera scans a QR code. */
        fun createIntent(context: Context, chargerSerialNumber: String? = null): Intent =
            Intent(context, EvdeToActivity::class.java).putExtra(EXTRA_SERIAL_NUMBER, chargerSerialNumber)
    }
}
