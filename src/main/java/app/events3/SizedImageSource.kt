/*
 * Builds image paths under a folder named for the scaled size. For example, scale 2f gives
 * "66x92/<imageName>.png".
 */
package app.events3

import kotlin.math.roundToInt

interface SizedImageSource {
    val imageName: String

    companion object SizedImageNames {
        fun fileNameFor(source: SizedImageSource, scale: Float): String {
             return "${(33f * scale).roundToInt()}x${(46f * scale).roundToInt()}/${source.imageName}.png"
        }
    }
}
