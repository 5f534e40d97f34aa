/*
 * Shows a back-camera preview and feeds each analysed frame to an ML Kit scanner limited to QR
 * codes, passing every decoded raw value to onQrScanned. A launched effect waits for the camera
 * provider, clears earlier bindings, installs the frame analyzer and binds preview and analysis to
 * the lifecycle. It then stores the resulting Camera in shared state. The torch effect reads that
 * state, and the disposable effect closes the scanner and clears it when the view leaves
 * composition. Any failure while waiting for the provider, installing the analyzer or binding is
 * reported through onError instead of being thrown.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.util5.resumeIfActive
import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor

/**
 * Composable that displays the camera view for scanning QR codes.
 *
 * @param onError Callback for handling errors related to camera operations.
 * @param onQrScanned Callback for handling the scanned QR Code raw data.
 * @param modifier Compose Modifier for layout customization.
 * @param torchEnabled Optional parameter to control the camera torch (default is false).
 */
@Composable
fun ScanQrCameraView(
    onError: (String) -> Unit,
    onQrScanned: (String) -> Unit,
    modifier: Modifier = Modifier,
    torchEnabled: Boolean = false,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // remember keeps one PreviewView across recompositions, so the AndroidView factory and the
    // preview's surface provider point at the same view.
    val previewView = remember { PreviewView(context) }
    val preview = Preview.Builder().build().apply {
        surfaceProvider = previewView.surfaceProvider
    }

    // The main-thread executor runs both the provider-ready listener and the frame analyzer.
    val executor = ContextCompat.getMainExecutor(context)
    val cameraSelector = CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
        .build()

    // KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed, so the scanner
    // always gets the newest frame rather than a backlog.
    val imageAnalyzer = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    val barcodeScanner = remember {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                ).build(),
        )
    }
    // Despite its name this holds the bound Camera, not the provider. It is null until binding
    // succeeds and again after dispose.
    val cameraProvider = remember { mutableStateOf<Camera?>(null) }

    // The constant key makes this run once when the view enters composition, and the returned
    // ScannerDisposableEffect's dispose runs when it leaves.
    DisposableEffect(1) {
        ScannerDisposableEffect(barcodeScanner, cameraProvider)
    }
    LaunchedEffect(1) {
        try {
            val cameraProviderRef = getCameraProviderAsync(context, executor)
            // unbindAll clears use cases bound earlier to the process-wide provider before this
            // screen binds its own.
            cameraProviderRef.unbindAll()
            imageAnalyzer.setAnalyzer(executor) { imageProxy ->
                val inputImage =
                    imageProxy.image?.let {
                        InputImage.fromMediaImage(
                            it,
                            imageProxy.imageInfo.rotationDegrees,
                        )
                    }
                inputImage?.let {
                    barcodeScanner.process(it)
                        .addOnSuccessListener { barcodes ->
                            barcodes.forEach { barcode ->
                                // Process the QR code data
                                onQrScanned.invoke(barcode.rawValue ?: "")
                            }
                        }
                        .addOnFailureListener {
                            // Scan failures are ignored
                        }.addOnCompleteListener {
                            // The proxy is closed after success or failure so that CameraX can
                            // deliver the next frame to the analyzer.
                            imageProxy.close()
                        }
                }
            }

            cameraProvider.value = cameraProviderRef.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalyzer,
            )
        } catch (e: Exception) {
            onError.invoke(
                "Something went wrong when trying to bind camera provider ${e.message}",
            )
        }
    }
    // This runs on first composition and on each change of torchEnabled. While no camera is bound
    // the state is null and nothing changes, and the torch is only toggled when the bound camera
    // reports a flash unit.
    LaunchedEffect(torchEnabled) {
        if (cameraProvider.value?.cameraInfo?.hasFlashUnit() == true) {
            cameraProvider.value?.cameraControl?.enableTorch(torchEnabled)
        }
    }
    AndroidView(factory = { previewView }, modifier = modifier.fillMaxSize())
}

private suspend fun getCameraProviderAsync(
    context: Context,
    executor: Executor,
): ProcessCameraProvider =
    suspendCancellableCoroutine { continuation ->
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Once the provider future completes, the listener runs on the given executor and hands
        // the result to resumeIfActive.
        cameraProviderFuture.addListener(
            { continuation.resumeIfActive(cameraProviderFuture.get()) },
            executor,
        )
    }
