/*
 * Shows a QR scanner for adding a charger and passes each scanner event to the presenter: scanned
 * code, ready, manual entry request and camera settings request. Activity lifecycle calls and the
 * saved state are forwarded to the scanner view. The presenter decides the next step and calls
 * back to open manual entry (with or without a prefilled model), show the camera permission dialog
 * or close. A camera permission result goes to the scanner only when the permission is held, and
 * the presenter is told in both cases.
 */
package com.privorio.link_charger.presentation

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.privorio.permissions.BluetoothPermissions
import com.privorio.permissions.Permission
import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism
import databinding.AddChargerWithQrBinding
import dialog.InfoDialog
import model.AddChargerModel
import res.R

class QuabeTecWithQrActivity :
    BaseBindingActivity<AddChargerWithQrBinding>(), 
    QuabeTecWithQrView {

    override lateinit var presenter: QuabeTecWithQrPresenter

    /**
     * Assigned in setupScanner; onPause, onResume, onDestroy and onSaveInstanceState all use it,
     * so setupScanner must run before any of them.
     */
    private lateinit var oqrsQuabeTec: ScanQrOrganism

    override fun createBinding(): AddChargerWithQrBinding =
        AddChargerWithQrBinding.inflate(layoutInflater)

    override fun setupView() {
        setupScanner()
    }

    override fun close() {
        finish()
    }

    /**
     * No extras are read here; the presenter is simply told about the skip-scan case at this
     * point.
     */
    override fun handleIntentExtras() {
        presenter.onSkipScan()
    }

    /**
     * Uses the default intent, so the manual screen gets no model and its skip flag is false.
     */
    override fun openManualEntry() {
        startActivity(QuabeTecManuallyActivity.createDefaultIntent(this))
    }

    private fun setupScanner() {
        oqrsQuabeTec = findViewById(R.id.oqrs_add_charger)
        // The callbacks are positional, in this order: scanned QR, scanner ready, manual entry
        // clicked, camera settings clicked.
        oqrsQuabeTec.setup(
            this,
            { qr -> presenter.onQrScanned(qr) },
            { presenter.onScannerReady() },
            { presenter.onManualEntryClicked() },
            { presenter.onCameraSettingsClicked() }
        )
    }

    override fun navigateToManualAdd(quabeTecModel: AddChargerModel?, hasSkippedQrView: Boolean) {
        startActivity(QuabeTecManuallyActivity.createIntent(this, quabeTecModel, hasSkippedQrView))
    }

    private fun onCancelClick() {
        presenter.onBackPressed()
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onCancelClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun showCameraPermissionDialog() {
        InfoDialog(this).apply {
            setType(InfoDialog.Type.WITH_IMAGE)
            setTitle(getString(R.string.commons_camera_permission_title))
            setMessage(getString(R.string.commons_camera_permission_message))
            setImage(R.drawable.img_sdk_charger_with_zap_and_loading)
            setPositiveButtonText(getString(R.string.qr_reader_button_cancel))
            setOnPositiveClick {
                dismiss()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        oqrsQuabeTec.destroy()
    }

    override fun onPause() {
        super.onPause()
        oqrsQuabeTec.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the camera permission's current state instead of reading grantResults, and passes
        // the result to the scanner only when the permission is held.
        if(BluetoothPermissions.isGranted(this, Permission.Camera.CAMERA)) {
            oqrsQuabeTec.onRequestPermissionsResult(requestCode, permissions, grantResults)
            presenter.onPermissionGranted()
        } else {
            presenter.onPermissionDenied()
        }
    }

    override fun onResume() {
        super.onResume()
        oqrsQuabeTec.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        oqrsQuabeTec.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the toolbar home item but still returns the superclass result.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

}
