/*
 * Sizes NV21 preview buffers for the legacy Camera API and rejects parameters whose preview format
 * is not NV21; each public function delegates to a private helper.
 */
package camera.util

import android.graphics.ImageFormat
import android.hardware.Camera

fun nv21BufferSize(size: Camera.Size): Int {
    return computeNv21Size(size)
}

fun requireNv21(parameters: Camera.Parameters) {
    checkNv21Format(parameters)
}

private fun computeNv21Size(size: Camera.Size): Int {
    val bits = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
    // NV21 has 12 bits per pixel, so a 640x480 preview needs 640*480*12/8 = 460800 bytes.
    return size.width * size.height * bits / Byte.SIZE_BITS
}

private fun checkNv21Format(parameters: Camera.Parameters) {
    if (parameters.previewFormat != ImageFormat.NV21) {
        throw UnsupportedOperationException("Only NV21 preview format is supported")
    }
}
