/*
 * Declares a photo camera's start and stop, capture with a completion callback, lens switching,
 * discarding the picture and loading it as a bitmap.
 */
package app.camera2

import android.graphics.Bitmap

interface Camera2 {
    fun start()
    fun stop()
    fun takePicture(onPictureTaken: () -> Unit)
    fun switchCamera()
    fun discardPicture(onPictureDiscarded: () -> Unit)
    fun loadBitmap(): Bitmap
}
