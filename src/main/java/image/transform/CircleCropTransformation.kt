/*
 * Crops a bitmap to a centred circle on a transparent square whose side is the shorter side of the
 * input. The requested size is not used.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import app.image.bitmap.outputConfig
import app.image.size.Size

/** A [Transformation] that crops an image as a circle. */
class CircleCropTransformation : Transformation {

    /**
     * Every instance shares this key, which matches equals and hashCode treating all instances as
     * one.
     */
    override val cacheKey: String = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // For a 200x100 input, the output is 100x100 and r is 50.
        val minSize = minOf(input.width, input.height)
        val r = minSize / 2f
        val output = createBitmap(minSize, minSize, input.outputConfig())
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)

        // SRC_IN keeps the image only where the circle was drawn, leaving the rest transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Centres the input on the square; for 200x100 it is drawn at (-50, 0), cutting 50 pixels
        // from each side.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)

        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = javaClass.hashCode()
}
