// Stand-in for Fotoapparat's Device and CameraDevice (io.fotoapparat:fotoapparat is not served here):
// no camera hardware is driven; a device hands out its selected camera, whose photo is a plain grey frame.
package io.fotoapparat.hardware

import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.result.Photo
import java.io.ByteArrayOutputStream

open class Device(private val selectedCamera: CameraDevice = CameraDevice()) {
    open suspend fun awaitSelectedCamera(): CameraDevice = selectedCamera
}

open class CameraDevice {
    open fun startPreview() {}

    /** What the camera sees, JPEG-encoded as a camera hands it over: here a plain grey frame. */
    open fun takePhoto(): Photo {
        val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        return Photo(ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray(), 0)
    }
}
