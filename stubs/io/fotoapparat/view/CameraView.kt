// Stand-in for Fotoapparat's CameraView (io.fotoapparat:fotoapparat is not served here): a frame
// holding a TextureView whose surface is the preview, laid out centred for the set resolution and
// scale type. Self-contained: it does not implement the app's app.preview.PreviewController.
package io.fotoapparat.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textureView = TextureView(context).also { addView(it) }
    private var previewResolution: Resolution? = null
    private var scaleType: ScaleType? = null

    val surfaceTexture: SurfaceTexture?
        get() = textureView.surfaceTexture

    fun setPreviewResolution(resolution: Resolution) {
        post {
            previewResolution = resolution
            requestLayout()
        }
    }

    fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val resolution = previewResolution ?: return super.onLayout(changed, left, top, right, bottom)
        val scaleX = measuredWidth.toFloat() / resolution.width
        val scaleY = measuredHeight.toFloat() / resolution.height
        val scale = if (scaleType == ScaleType.CenterCrop) maxOf(scaleX, scaleY) else minOf(scaleX, scaleY)
        val width = (resolution.width * scale).toInt()
        val height = (resolution.height * scale).toInt()
        val x = (measuredWidth - width) / 2
        val y = (measuredHeight - height) / 2
        textureView.layout(x, y, x + width, y + height)
    }
}
