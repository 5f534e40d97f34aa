/*
 * Positions every child of a ViewGroup to fit a preview resolution under a chosen scale type.
 * layoutPreview forwards to applyScaleType, which picks the center-crop or center-inside math and
 * does nothing when the resolution or scale type is null. Both paths derive one uniform scale from
 * the layout's measured size, so the layout must already be measured. Every child then receives
 * the same rectangle.
 */
package app.preview

import android.graphics.Rect
import android.view.ViewGroup
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import kotlin.math.max
import kotlin.math.min

fun layoutPreview(
        layout: ViewGroup,
        previewResolution: Resolution?,
        scaleType: ScaleType?
) = applyScaleType(layout, previewResolution, scaleType)

private fun layoutCenterInside(previewResolution: Resolution, layout: ViewGroup) {
    val resolutionWidth = previewResolution.width
    val resolutionHeight = previewResolution.height

    val scaleX = layout.measuredWidth.toFloat() / resolutionWidth
    val scaleY = layout.measuredHeight.toFloat() / resolutionHeight
    // Taking the smaller scale fits the whole frame inside the layout: a 1000x500 layout with a
    // 400x400 resolution gives scales 2.5 and 1.25, so 500x500 at left 250, top 0, right 750,
    // bottom 500.
    val scale = min(scaleX, scaleY)

    val scaledWidth = (resolutionWidth * scale).toInt()
    val scaledHeight = (resolutionHeight * scale).toInt()
    val horizontalMargin = max(0, layout.measuredWidth - scaledWidth)
    val verticalMargin = max(0, layout.measuredHeight - scaledHeight)
    val left = horizontalMargin / 2
    val top = verticalMargin / 2
    val right = scaledWidth + horizontalMargin / 2
    val bottom = scaledHeight + verticalMargin / 2

    layoutChildren(layout, Rect(left, top, right, bottom))
}

private fun layoutCenterCrop(previewResolution: Resolution, layout: ViewGroup) {
    val resolutionWidth = previewResolution.width
    val resolutionHeight = previewResolution.height

    val scaleX = layout.measuredWidth.toFloat() / resolutionWidth
    val scaleY = layout.measuredHeight.toFloat() / resolutionHeight
    // Taking the larger scale fills the layout and lets the frame overflow one axis: the same
    // 1000x500 layout and 400x400 resolution give 1000x1000, placed at top -250 and bottom 750.
    val scale = max(scaleX, scaleY)

    val scaledWidth = (resolutionWidth * scale).toInt()
    val scaledHeight = (resolutionHeight * scale).toInt()
    val horizontalMargin = max(0, scaledWidth - layout.measuredWidth)
    val verticalMargin = max(0, scaledHeight - layout.measuredHeight)
    val left = -horizontalMargin / 2
    val top = -verticalMargin / 2
    val right = scaledWidth - horizontalMargin / 2
    val bottom = scaledHeight - verticalMargin / 2

    layoutChildren(layout, Rect(left, top, right, bottom))
}

/**
 * Children are stacked on one rectangle, not arranged side by side.
 */
private fun layoutChildren(layout: ViewGroup, rect: Rect) {
    for (index in 0 until layout.childCount) {
        val view = layout.getChildAt(index)
        view.layout(rect.left, rect.top, rect.right, rect.bottom)
    }
}

private fun applyScaleType(
        layout: ViewGroup,
        previewResolution: Resolution?,
        scaleType: ScaleType?
) = when (scaleType) {
    ScaleType.CenterCrop ->
        previewResolution?.let {
            layoutCenterCrop(it, layout)
        }
    ScaleType.CenterInside ->
        previewResolution?.let {
            layoutCenterInside(it, layout)
        }
    else -> null
}
