package app.events3

import app.math.MathUtils

interface SizedImageSource {
    val imageName: String

    companion object SizedImageNames {
        fun fileNameFor(source: SizedImageSource, scale: Float): String {
             // The base size is 33x46 scaled, so scale 2 gives "66x92/<imageName>.png".
             return "${MathUtils.roundToInt(33f * scale)}x${MathUtils.roundToInt(46f * scale)}/${source.imageName}.png"
        }
    }
}
