package app.photo

import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.hardware.CameraDevice
import io.fotoapparat.hardware.Device
import io.fotoapparat.result.Photo
import kotlinx.coroutines.runBlocking

// Restarts the preview, ignoring a failure to do so.
private fun restartPreview(camera: CameraDevice) {
    try {
        camera.startPreview()
    } catch (e: CameraException) {}
}

/**
 * Blocks the caller. restartPreview runs only if takePhoto returns normally.
 */
fun Device.takePhoto(): Photo =
    runBlocking {
        val camera = awaitSelectedCamera()
        camera
            .takePhoto()
            .also {
                restartPreview(camera)
            }
    }
