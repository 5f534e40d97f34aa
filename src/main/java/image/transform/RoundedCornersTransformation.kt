/*
 * Scales an image to fill a target size, centred, and clips it to a rectangle whose four corners
 * have their own radii. computeSize derives the output dimensions from the requested Size.
 * transform then draws the input through a BitmapShader, whose matrix scales and centres it, into
 * a rounded-rectangle path covering the whole output. The four radii also make up cacheKey, equals
 * and hashCode, so equal radii give equal transformations.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import app.image.bitmap.outputConfig
import app.image.scale.calculateScale
import app.image.size.Dimension.Pixels
import app.image.size.Scale
import app.image.size.Size
import app.image.size.isOriginal
import app.math.roundDoubleToInt

/** A [Transformation] that rounds the corners of an image. */
class RoundedCornersTransformation (
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f
) : Transformation {

    /**
     * Uses the same radius for all four corners.
     */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    /**
     * Each radius is part of the key, so outputs with different corners are cached apart.
     */
    override val cacheKey = "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    init {
        // A negative radius, or a NaN one since its comparison is false, throws
        // IllegalArgumentException at construction.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * Returns the input's own size for an original Size and the exact pixels when both sides are
     * given. Otherwise it returns the input scaled by one FILL factor, each side rounded, so the
     * aspect ratio is kept.
     */
    private fun computeSize(input: Bitmap, size: Size): Pair<Int, Int> {
        if (size.isOriginal) {
            return input.width to input.height
        }

        val dstWidth = size.width
        val dstHeight = size.height

        if (dstWidth is Pixels && dstHeight is Pixels) {
            return dstWidth.pixels to dstHeight.pixels
        }

        val srcWidth = input.width
        val srcHeight = input.height

        // A side without pixels is passed to calculateScale as Int.MIN_VALUE.
        val maxWidth = if (size.width is Pixels) size.width.pixels else Int.MIN_VALUE
        val maxHeight = if (size.height is Pixels) size.height.pixels else Int.MIN_VALUE

        // region scale calc
        val scale = calculateScale(srcWidth, srcHeight, maxWidth, maxHeight, Scale.FILL)

        return (scale * srcWidth).roundDoubleToInt() to (scale * srcHeight).roundDoubleToInt()
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val (dstWidth, dstHeight) = computeSize(input, size)

        val output = createBitmap(dstWidth, dstHeight, input.outputConfig())
        val canvas = Canvas(output)

        // Clears the new bitmap so pixels outside the rounded path stay transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // region rescale image
        val matrix = Matrix()
        // The scale is recomputed for the final size, since computeSize may have returned exact
        // pixels with another aspect ratio.
        val scale = calculateScale(input.width, input.height, dstWidth, dstHeight, Scale.FILL).toFloat()
        // Centres the scaled image. For example, a 100x50 input drawn at scale 1.0 into 50x50
        // gives dx = (50 - 100) / 2 = -25 and dy = 0, so equal strips are cut from left and right.
        val dx = (dstWidth - input.width * scale) / 2
        val dy = (dstHeight - input.height * scale) / 2

        matrix.setTranslate(dx, dy)
        // preScale after setTranslate makes points scale first and then shift, so dx and dy are in
        // output pixels.
        matrix.preScale(scale, scale)

        // CLAMP repeats edge pixels wherever the scaled image does not reach the output's edge.
        val bitmapShader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapShader.setLocalMatrix(matrix)
        paint.setShader(bitmapShader)
        // endregion

        // region build RoundRect
        val radii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
        // The path covers the whole output, so only the corners are cut away.
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val rectPath = Path()
        rectPath.addRoundRect(rect, radii, Path.Direction.CW)
        // endregion

        canvas.drawPath(rectPath, paint)

        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Compares all four radii, the same values that make up cacheKey.
        return other is RoundedCornersTransformation
                && topLeft == other.topLeft
                && topRight == other.topRight
                && bottomLeft == other.bottomLeft
                && bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        // Combines the radii in the same order as equals, with the usual multiplier of 31.
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
