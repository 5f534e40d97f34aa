/*
 * Decides which Opacity applies to what a Canvas holds.
 */
package image.transform

import android.graphics.Canvas

interface OpacityResolver {
    fun resolveOpacity(canvas: Canvas): Opacity
}
