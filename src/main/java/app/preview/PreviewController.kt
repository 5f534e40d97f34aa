/*
 * Contract exposing a PreviewSurface plus setters for the preview resolution and scale type.
 */
package app.preview

import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType

interface PreviewController {
    val preview: PreviewSurface
    fun setPreviewResolution(resolution: Resolution)
    fun setScaleType(scaleType: ScaleType)
}
