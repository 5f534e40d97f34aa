/*
 * Wraps a continuous QR camera scanner in a view that also shows a title, cancel, skip, torch and
 * info controls. Init reads the title and button texts from XML attributes and shows only those
 * that are present. startScanning must then be called with the activity: it links the scanner
 * view, stores the callbacks and creates the CaptureManager, which pause, resume, destroy,
 * saveState and the permission callback forward to. Results reach the caller through onQrScanned,
 * which pause clears and resume restores from scanHandler, and a time check drops results that
 * come too soon after the previous one.
 */
package com.privorio.uikit.organisms.organism_scan_qr

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import uikit.AtomBatteryStyleable
import uikit.DrawableRes
import uikit.Id
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.scanqr.ScanQrModel
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_label.LabelAtom
import ui.binding.BarcodeScannerBinding

class ScanQrOrganism @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: BarcodeScannerBinding = BarcodeScannerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
     )

    /**
     * Null until startScanning runs, so torch and lifecycle calls made before then only change the
     * icon and flags.
     */
    private var barcodeView: DecoratedBarcodeView? = null
    private var captureManager: CaptureManager? = null
    private var torchOn = false
    private var lastScanTime = 0L

    /**
     * Live result callback; null while paused, so results decoded then are dropped.
     */
    private var onQrScanned: ((String) -> Unit)? = null
    /**
     * Keeps the startScanning callback so resume can restore onQrScanned after pause clears it;
     * before startScanning it is null and resume leaves results unhandled.
     */
    private var scanHandler: ((String) -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onSkipClick: (() -> Unit)? = null
    private var onInfoClick: (() -> Unit)? = null

    init {
        setup(attrs)
    }

    private fun hasFlash(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Any exception while reading the attributes is printed and replaced by a default
     * ScanQrModel(), so a bad attribute set never stops the view from inflating.
     */
    private fun readScanModel(typedArr: TypedArray) = runCatching {
        ScanQrModel(
            title = typedArr.getString(AtomBatteryStyleable.scanQrOrganismTitle),
            skipBtnText = typedArr.getString(AtomBatteryStyleable.scanQrOrganismSkipText),
            cancelBtnText = typedArr.getString(AtomBatteryStyleable.scanQrOrganismCancelText)
        )
    }.getOrElse {
        println(it.message)
        ScanQrModel()
    }

    private fun setupTorchButton() {
        val btn = binding.root.findViewById<ImageButton>(Id.torchButton)!!
        if (!hasFlash()) {
            btn.visibility = GONE
            return
        }
        btn.setOnClickListener {
            toggleTorch()
        }
    }

    // Results arriving within two seconds of the last accepted one are ignored.
    private fun isDuplicateScan(currentTime: Long?): Boolean {
        // Compares against the timestamp stored from the last accepted result: with lastScanTime 0
        // (start, destroy, or a null result) the difference is the whole epoch time, so the next
        // result always passes; a result stamped 1500 ms ago is dropped.
        return System.currentTimeMillis() - (currentTime ?: 0L) < 2000
    }

    /**
     * Only non-null texts are applied, so a control with no attribute keeps the state it has in
     * the layout.
     */
    private fun applyModel(modelScan: ScanQrModel) {
        modelScan.title?.let(::setTitle)
        modelScan.cancelBtnText?.let(::setupCancelButton)
        modelScan.skipBtnText?.let(::setupSkipButton)
    }

    private fun setupCancelButton(text: String) {
        binding.root.findViewById<ButtonAtom>(Id.cancelButton)!!.apply {
            setText(text)
            // The listener reads onCancelClick when clicked, so the callback stored later by
            // startScanning is the one used.
            setOnClickListener {
                onCancelClick?.invoke()
            }
            visibility = VISIBLE
        }
    }

    private fun setupSkipButton(text: String) {
        binding.root.findViewById<ButtonAtom>(Id.skipButton)!!.apply {
            setText(text)
            setOnClickListener {
                onSkipClick?.invoke()
            }
            visibility = VISIBLE
        }
    }

    private fun setTitle(title: String) {
        binding.root.findViewById<LabelAtom>(Id.titleLabel)!!.apply {
            setText(title)
            visibility = VISIBLE
        }
    }

    private fun setupInfoButton() {
        val btn = binding.root.findViewById<ImageButton>(Id.infoButton)!!
        // The button is shown only when startScanning received an info callback; otherwise it is
        // left as the layout has it.
        if (onInfoClick != null) {
            btn.setOnClickListener {
                onInfoClick?.invoke()
            }
            btn.visibility = VISIBLE
        }
    }

    private fun setup(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.scanQrOrganism)

        applyModel(readScanModel(a))
        // Recycled only after applyModel has read every value, since a TypedArray must not be used
        // once recycled.
        a.recycle()
    }

    private fun toggleTorch() {
        if (torchOn) {
            turnTorchOff()
        } else {
            turnTorchOn()
        }
    }

    private fun turnTorchOff() {
        binding.root.findViewById<ImageButton>(Id.torchButton)!!.setImageDrawable(
            ResourcesCompat.getDrawable(resources, DrawableRes.torchOffIcon, null)
        )
        barcodeView?.setTorchOff()
        torchOn = false
    }

    private fun turnTorchOn() {
        binding.root.findViewById<ImageButton>(Id.torchButton)!!.setImageDrawable(
            ResourcesCompat.getDrawable(resources, DrawableRes.torchOnIcon, null)
        )
        barcodeView?.setTorchOn()
        torchOn = true
    }

    fun pause() {
        captureManager?.onPause()
        onQrScanned = null
        // Also resets the icon and flag, so after resume the torch starts off.
        turnTorchOff()
    }

    fun resume() {
        onQrScanned = scanHandler
        captureManager?.onResume()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        captureManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun destroy() {
        captureManager?.onDestroy()
        // Resetting the timestamp lets the first result after a later start pass the time check.
        lastScanTime = 0L
    }

    fun saveState(outState: Bundle) {
        captureManager?.onSaveInstanceState(outState)
    }

    fun startScanning(
        activity: Activity,
        onQrScanned: (String) -> Unit,
        onCancelClicked: (() -> Unit)? = null,
        onSkipButtonClicked: (() -> Unit)? = null,
        onInfoButtonClicked: (() -> Unit)? = null
    ) {
        barcodeView = binding.root.findViewById(Id.barcodeScanner)
        // The scanner settings are taken from the activity's intent before decoding starts.
        barcodeView?.initializeFromIntent(activity.intent)
        this.onQrScanned = onQrScanned
        // Stored twice: the live slot can be cleared by pause, the copy cannot.
        scanHandler = onQrScanned
        this.onCancelClick = onCancelClicked
        this.onSkipClick = onSkipButtonClicked

        barcodeView?.decodeContinuous(object : BarcodeCallback {
            override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit

            override fun barcodeResult(result: BarcodeResult?) {
                if (isDuplicateScan(lastScanTime)) {
                    return
                }

                // The stored time is the result's own timestamp, which isDuplicateScan compares
                // with the clock; a null result stores 0 and so disables the check for the next
                // one.
                lastScanTime = result?.timestamp ?: 0L
                barcodeView?.setStatusText(result?.text)
                result?.text?.let {
                    this@ScanQrOrganism.onQrScanned?.invoke(it)
                }
            }
        })

        // Created after decodeContinuous, with the same barcodeView that the forwarded lifecycle
        // calls act on.
        captureManager = CaptureManager(activity, barcodeView)
        setupTorchButton()

        onInfoClick = onInfoButtonClicked
        setupInfoButton()
    }

    companion object
}
