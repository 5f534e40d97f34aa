/*
 * Adapts a fotoapparat CameraView to PreviewController, forwarding resolution and scale type
 * straight to the view.
 */
package app.preview

import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView

/**
 * Hands a CameraView's texture to the camera as its preview surface.
 */
class CameraViewPreview(private val cameraView: CameraView) : PreviewController {
    /**
     * Built anew on each read; the !! throws if the view has no surface texture yet.
     */
    override val preview: PreviewSurface
        get() = PreviewSurface.Texture(cameraView.surfaceTexture!!)

    override fun setPreviewResolution(resolution: Resolution) = cameraView.setPreviewResolution(resolution)

    override fun setScaleType(scaleType: ScaleType) = cameraView.setScaleType(scaleType)
}
