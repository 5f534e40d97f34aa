/*
 * Hosts the QR scanner organism and connects it to a presenter, acting as the view that the
 * presenter drives. Lifecycle events and saved state go to the scanner, while scans, permission
 * outcomes, back presses and manual-entry requests go to the presenter. The presenter answers
 * through showPermissionDeniedDialog, navigateToQuabeTec and close. The scanner is assigned only
 * in initQrScanner, so it must run before the lifecycle methods use scanQrOrganism; otherwise the
 * lateinit access throws.
 */
package com.privorio.link_charger.presentation.old_scan_qr

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import com.privorio.link_charger.presentation.add_charger.QuabeTecActivity
import com.privorio.uikit.organisms.organism_scan_qr.ScanQrOrganism
import databinding.OldAddChargerWithQrBinding
import dialogs.CustomDialog
import permissions.AppPermission
import permissions.PermissionsManager
import resources.Drawables
import resources.Ids
import resources.Strings
import scan.ScannedCharger

class OldQuabeTecWithQrActivity : BaseQrActivity<OldAddChargerWithQrBinding>(), OldQuabeTecView {

    /**
     * Enabled from the start, so every system back press goes to the presenter instead of
     * finishing the activity directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter.onBackPressed()
        }
    }
    private lateinit var scanQrOrganism: ScanQrOrganism
    override lateinit var presenter: OldQuabeTecPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * onResume, onPause, onDestroy and onSaveInstanceState each call the parent first, then pass
     * the same event to the scanner.
     */
    override fun onResume() {
        super.onResume()
        scanQrOrganism.resume()
    }

    override fun onPause() {
        super.onPause()
        scanQrOrganism.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanQrOrganism.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scanQrOrganism.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button finishes the activity, and the call still falls through to
        // super, whose value is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setUpScanner() {
        scanQrOrganism = findViewById(Ids.scanQrOrganism)
        // Each scanner callback is a lambda that only forwards its event to the matching presenter
        // method.
        scanQrOrganism.setUp(
            activity = this,
            onChargerScanned = { presenter.onChargerScanned(it) },
            onNoAppCameraRequested = { presenter.onNoAppCameraRequested() },
            onPermissionRequested = { presenter.onPermissionRequested() },
            onSettingsRequested = { presenter.onSettingsRequested() }
        )
    }

    override fun initQrScanner() {
        setUpScanner()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Success is judged by the camera permission's current state, not by grantResults, and
        // only a granted result is passed on to the scanner.
        if (PermissionsManager.isGranted(this, AppPermission.Camera)) {
            scanQrOrganism.onRequestPermissionsResult(requestCode, permissions, grantResults)
            presenter.onPermissionGranted()
        } else {
            presenter.onPermissionDenied()
        }
    }

    override fun showPermissionDeniedDialog() {
        CustomDialog(this).apply {
            setStyle(CustomDialog.Style.WITH_IMAGE)
            setTitle(getString(Strings.permissionDeniedTitle))
            setDescription(getString(Strings.permissionDeniedDescription))
            setImage(Drawables.permissionDeniedImage)
            setButtonText(getString(Strings.dialogButtonText))
            // The button action holds this dialog, so pressing the button dismisses it.
            setButtonAction(DismissDialogAction(this))
        }.also {
            it.show()
        }
    }

    override fun navigateToQuabeTec(
        scannedCharger: ScannedCharger?,
        isEvmeRoScan: Boolean,
    ) {
        // When scannedCharger is null, both the connection reference and the serial number are
        // passed as null.
        startActivity(
            QuabeTecActivity.newIntent(
                this,
                scannedCharger?.connectionReference,
                scannedCharger?.serialNumber,
                isEvmeRoScan
            )
        )
    }

    override fun close() {
        finish()
    }

    override fun createBinding(): OldAddChargerWithQrBinding =
        OldAddChargerWithQrBinding.inflate(layoutInflater)

    /**
     * A function object that the dialog calls as its button action, and each call dismisses the
     * dialog it holds.
     */
    private class DismissDialogAction(val dialog: CustomDialog): (() -> Unit) {
        override fun invoke() {
            dialog.dismiss()
        }
    }

    override fun onManualEntryRequested() {
        presenter.onManualEntryRequested()
    }
}
