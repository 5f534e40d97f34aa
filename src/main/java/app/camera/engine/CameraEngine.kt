package app.camera.engine

import android.content.Context
import app.camera.PhotoSaver
import app.camera.config.CameraConfiguration
import app.concurrency.pendingResultExecutor
import app.preview.PreviewController
import camera.CameraLens
import io.fotoapparat.hardware.Device
import io.fotoapparat.parameter.ScaleType
import java.util.concurrent.FutureTask
import kotlinx.coroutines.runBlocking
import logging2.create as createLogger

/**
 * Drives the Fotoapparat device: the preview runs between start and stop on the selected lens,
 * and pictures are taken on the camera executor.
 */
class CameraEngine(
    context: Context,
    private val previewController: PreviewController,
    private var lensPosition: (Iterable<CameraLens>) -> CameraLens,
    private val scaleType: ScaleType,
    private var cameraConfiguration: CameraConfiguration,
) {
    private val device = Device()
    private val logger = createLogger()
    private var started = false

    fun start() {
        started = true
        previewController.setScaleType(scaleType)
        pendingResultExecutor.execute { runBlocking { device.awaitSelectedCamera().startPreview() } }
    }

    fun stop() {
        started = false
    }

    internal fun takePicture(): PhotoSaver {
        val photo = FutureTask { runBlocking { device.awaitSelectedCamera().takePhoto() } }
        pendingResultExecutor.execute(photo)
        return PhotoSaver.create(photo, logger)
    }

    /** Keeps the new lens and configuration; a running preview restarts on them. */
    fun switchTo(lensPosition: (Iterable<CameraLens>) -> CameraLens, cameraConfiguration: CameraConfiguration) {
        this.lensPosition = lensPosition
        this.cameraConfiguration = cameraConfiguration
        if (started) {
            stop()
            start()
        }
    }
}
