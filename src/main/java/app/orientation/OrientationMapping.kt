/*
 * Maps a right angle to its Orientation, treating 360 like 0. Any other angle throws
 * IllegalArgumentException.
 */
package app.orientation

fun fromDegrees(degrees: Int): Orientation = when (degrees) {
    270 -> Orientation.Landscape.Degrees270
    180 -> Orientation.Portrait.Degrees180
    90 -> Orientation.Landscape.Degrees90
    0, 360 -> Orientation.Portrait.Degrees0
    else -> throw IllegalArgumentException("Cannot convert $degrees to absolute Orientation.")
}
