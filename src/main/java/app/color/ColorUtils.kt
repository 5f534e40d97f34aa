/*
 * Derives colors from packed ARGB ints: a copy with a new alpha, and black or white text chosen by
 * weighted brightness.
 */
package app.color

import android.graphics.Color
import app.math.roundFloatToInt

object ColorUtils {

    fun withOpacity(fromColor: Int, opacity: Float): Int =
        Color.argb(
            (255 * opacity).roundFloatToInt(),
            Color.red(fromColor),
            Color.green(fromColor),
            Color.blue(fromColor)
        )

    fun contrastingTextColor(forColor: Int): Int {
        // Pure red: 299*255/1000 ≈ 76.2, not above 130, so white text is chosen.
        val y: Double =
            (299 * Color.red(forColor) + 587 * Color.green(forColor) + 114 * Color.blue(
                forColor
            )) / 1000.0
        val luminosityThreshold = 130.0
        return if (y > luminosityThreshold) {
            Color.BLACK
        } else {
            Color.WHITE
        }
    }
}
