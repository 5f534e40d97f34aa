package app.image.scale

import app.image.size.Scale
import kotlin.math.max
import kotlin.math.min

/** The factor that makes the source fill (FILL) or fit in (FIT) the destination size. */
fun calculateScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
	val widthPercent = dstWidth / srcWidth.toDouble()
	val heightPercent = dstHeight / srcHeight.toDouble()
	return when (scale) {
		Scale.FILL -> max(widthPercent, heightPercent)
		Scale.FIT -> min(widthPercent, heightPercent)
	}
}
