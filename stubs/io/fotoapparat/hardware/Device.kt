// Stand-in for Fotoapparat's Device and CameraDevice (io.fotoapparat:fotoapparat is not served here):
// no camera hardware is driven; a device hands out its selected camera, which answers with an empty photo.
package io.fotoapparat.hardware

import io.fotoapparat.result.Photo

open class Device(private val selectedCamera: CameraDevice = CameraDevice()) {
    open suspend fun awaitSelectedCamera(): CameraDevice = selectedCamera
}

open class CameraDevice {
    open fun startPreview() {}

    open fun takePhoto(): Photo = Photo(ByteArray(0), 0)
}
