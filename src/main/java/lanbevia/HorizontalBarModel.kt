/*
 * Holds the two bar values and each segment's state color.
 */
package lanbevia

import app.theme.StateColor

data class HorizontalBarModel(
    val start: Float,
    val end: Float,
    val startColor: StateColor,
    val endColor: StateColor
)
