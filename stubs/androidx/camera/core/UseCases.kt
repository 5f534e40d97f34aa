// Stand-in for CameraX's core (androidx.camera:camera-core): the members the app's QR scanner calls. The camera is a
// device this machine lacks: the phone's back camera is stood in by ProcessCameraProvider (camera-lifecycle's
// stand-in), which hands the bound analysis each frame that a test shows it; the bound preview shows the frame.
package androidx.camera.core

import android.graphics.Bitmap
import android.media.Image
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** The camera that ProcessCameraProvider bound use cases to. */
interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

interface CameraInfo {
    fun hasFlashUnit(): Boolean
}

interface CameraControl {
    fun enableTorch(torch: Boolean): ListenableFuture<Void?>
}

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK
        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }
        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

abstract class UseCase

/** Shows the camera's frames on its surface provider (the preview view). */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun show(frame: Bitmap)
    }

    var surfaceProvider: SurfaceProvider? = null

    class Builder {
        fun build() = Preview()
    }
}

/** A frame handed to the analyzer: the analysis hands it no other until the analyzer closes it. */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
}

interface ImageInfo {
    val rotationDegrees: Int
}

/**
 * Hands the camera's frames to its analyzer on the analyzer's executor. With STRATEGY_KEEP_ONLY_LATEST a frame that comes
 * while the analyzer still holds one is dropped.
 */
class ImageAnalysis private constructor(private val backpressureStrategy: Int) : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var analyzer: Analyzer? = null
    private var executor: Executor? = null
    private var open = 0

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** Hands [frame] (a YUV_420_888 image, as an analysis gets from the camera) to the analyzer. */
    fun analyze(frame: Image, rotation: Int) {
        val analyzer = analyzer ?: return
        if (open > 0 && backpressureStrategy == STRATEGY_KEEP_ONLY_LATEST) return
        open++
        val info: ImageInfo = object : ImageInfo { override val rotationDegrees = rotation }
        val proxy = object : ImageProxy {
            private var closed = false
            override val image get() = frame.takeUnless { closed }
            override val imageInfo get() = info
            override fun close() {
                if (closed) return
                closed = true
                frame.close()
                open--
            }
        }
        executor!!.execute { analyzer.analyze(proxy) }
    }

    class Builder {
        private var backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST
        fun setBackpressureStrategy(strategy: Int) = apply { backpressureStrategy = strategy }
        fun build() = ImageAnalysis(backpressureStrategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
