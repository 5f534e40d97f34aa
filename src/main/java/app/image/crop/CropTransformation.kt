/*
 * Implements an image Transformation that draws a bitmap into a new bitmap of the same width and
 * height. The draw goes through a Canvas into a destination rectangle, scaled with the aspect
 * ratio preserved. The crop type chooses the vertical alignment through verticalOffset and is also
 * part of the cache key, so each alignment is cached separately.
 */
package app.image.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import app.image.size.Size
import image.transform.Transformation
import kotlin.math.max

/**
 * A [Transformation] that redraws the image scaled to fill its own bounds,
 * aligned vertically according to [CropType].
 */
class CropTransformation(
    private val cropType: CropType = CropType.CENTER
) : Transformation {

    /**
     * Built once from the class name and the enum name, so instances with different crop types
     * never share a key.
     */
    private val key = "${CropTransformation::class.java.name}-$cropType"

    override val cacheKey: String
        get() = key

    /**
     * Falls back to ARGB_8888 when the source reports no config, since createBitmap needs one.
     */
    private fun Bitmap.configOrDefault() = config ?: Bitmap.Config.ARGB_8888

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val outWidth = input.width
        val outHeight = input.height

        val outputBitmap = Bitmap.createBitmap(outWidth, outHeight, input.configOrDefault())

        // Marks the output as possibly transparent, so any area the drawn image leaves uncovered
        // stays transparent.
        outputBitmap.setHasAlpha(true)

        // Scale to fill the output without altering the aspect ratio.
        val scale = max(outWidth.toFloat() / input.width, outHeight.toFloat() / input.height)
        val scaledWidth = input.width * scale
        val scaledHeight = scale * input.height
        // Horizontal placement is always centred, whatever the crop type.
        val dx = (outWidth - scaledWidth) / 2
        val dy = verticalOffset(outHeight.toFloat(), scaledHeight)
        val destination = RectF(dx, dy, scaledWidth + dx, scaledHeight + dy)

        // A null source rectangle draws the whole input, stretched to fit the destination.
        Canvas(outputBitmap).drawBitmap(input, null, destination, null)

        return outputBitmap
    }

    /**
     * With originalHeight 100 and scaledHeight 150, TOP gives 0, CENTER gives -25 and BOTTOM gives
     * -50.
     */
    private fun verticalOffset(originalHeight: Float, scaledHeight: Float) = when (cropType) {
        CropType.TOP -> 0f
        CropType.CENTER -> (originalHeight - scaledHeight) / 2
        CropType.BOTTOM -> originalHeight - scaledHeight
    }

    enum class CropType {
        TOP,
        CENTER,
        BOTTOM,
    }
}
