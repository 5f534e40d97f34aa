// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose real class logs each image through ML Kit's
// context, which the app's unmerged manifest here doesn't start: a camera frame (a YUV_420_888 media image, as CameraX's
// analysis gives) with its rotation, for the barcode scanner stand-in to read.
package com.google.mlkit.vision.common

import android.graphics.ImageFormat
import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    val width get() = mediaImage.width
    val height get() = mediaImage.height
    val format get() = IMAGE_FORMAT_YUV_420_888

    companion object {
        const val IMAGE_FORMAT_YUV_420_888 = ImageFormat.YUV_420_888

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            require(rotationDegrees in listOf(0, 90, 180, 270)) { "Invalid rotation. Only 0, 90, 180, 270 are supported currently." }
            require(image.format == ImageFormat.YUV_420_888) { "Only YUV_420_888 frames are read here" }
            return InputImage(image, rotationDegrees)
        }
    }
}
