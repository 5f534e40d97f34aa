// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle) and the phone's back camera behind
// it, a device this machine lacks. The camera sees what a test shows it ([show]: a picture, e.g. a QR code the test
// made): the preview bound to it shows the picture, and each analysis bound to it gets it once as a YUV_420_888 frame
// (its luminance; grey chroma), when shown or when bound while shown. A lifecycle owner's use cases are unbound when it
// is destroyed. The phone has no front camera.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun unbindAll() = synchronized(bound) { bound.clear() }

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        require(cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK) { "No available camera can be found" }
        synchronized(bound) { bound += useCases }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) synchronized(bound) { bound -= useCases.toSet() }
        })
        frame?.let { frame -> useCases.forEach { hand(it, frame) } }
        return BackCamera
    }

    private fun hand(useCase: UseCase, frame: Bitmap) = when (useCase) {
        is Preview -> useCase.surfaceProvider?.show(frame)
        is ImageAnalysis -> useCase.analyze(YuvFrame(frame), 0)
        else -> Unit
    }

    /** The back camera: it has a flash unit, whose torch it keeps on or off. */
    private object BackCamera : Camera, CameraInfo, CameraControl {
        var torch = false
        override val cameraInfo: CameraInfo get() = this
        override val cameraControl: CameraControl get() = this
        override fun hasFlashUnit() = true
        override fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
            this.torch = torch
            return Futures.immediateFuture(null)
        }
    }

    /** [picture] as a camera's YUV_420_888 frame: its luminance in the Y plane, grey U and V planes of half its size. */
    private class YuvFrame(picture: Bitmap) : Image() {
        private val frameWidth = picture.width
        private val frameHeight = picture.height
        private val planes: Array<Image.Plane>

        init {
            val pixels = IntArray(frameWidth * frameHeight).also { picture.getPixels(it, 0, frameWidth, 0, 0, frameWidth, frameHeight) }
            val luma = ByteArray(pixels.size) { i ->
                val c = pixels[i]
                ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000).toByte()
            }
            val chroma = (frameWidth + 1) / 2
            val grey = { ByteArray(chroma * ((frameHeight + 1) / 2)) { 128.toByte() } }
            planes = arrayOf(plane(luma, frameWidth), plane(grey(), chroma), plane(grey(), chroma))
            mIsImageValid = true
        }

        private fun plane(bytes: ByteArray, rowStride: Int): Image.Plane {
            val buffer = ByteBuffer.wrap(bytes)
            return object : Image.Plane() {
                override fun getRowStride() = rowStride
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = buffer
            }
        }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = frameWidth
        override fun getHeight() = frameHeight
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Image.Plane> = planes.also { throwISEIfImageIsInvalid() }
        override fun close() {
            mIsImageValid = false
        }
    }

    companion object {
        private val provider = ProcessCameraProvider()

        /** What the back camera sees, if anything. */
        @Volatile
        private var frame: Bitmap? = null

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(provider)

        /** Puts [picture] in front of the back camera (null: nothing); the use cases bound to it get it. */
        @JvmStatic
        fun show(picture: Bitmap?) {
            frame = picture
            if (picture != null) synchronized(provider.bound) { provider.bound.toList() }.forEach { provider.hand(it, picture) }
        }
    }
}
