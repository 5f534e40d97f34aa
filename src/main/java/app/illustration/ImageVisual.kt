/*
 * Models what an illustration slot can show: a tinted drawable icon, a drawable image, or an
 * animation from a raw resource.
 */
package app.illustration

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.theme.StateColor

sealed class ImageVisual {

    /**
     * The tint is required here, unlike ImageType where color may be null. Both default size to
     * IconSize.Undefined.
     */
    data class IconType(
        @DrawableRes val iconResId: Int,
        val imageColor: StateColor,
        val size: IconSize = IconSize.Undefined,
    ) : ImageVisual()

    data class ImageType(
        @DrawableRes val imageResId: Int,
        val size: IconSize = IconSize.Undefined,
        val color: StateColor? = null,
    ) : ImageVisual()

    /**
     * Carries no size or color, only the raw resource and whether it repeats indefinitely.
     */
    data class AnimationType(
        @RawRes val animationResId: Int,
        val repeatIndefinitely: Boolean,
    ) : ImageVisual()
}
