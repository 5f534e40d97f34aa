/*
 * Describes an icon button; its defaults give an enabled, large button with default colors whose
 * click does nothing.
 */
package app.iconbutton

import androidx.annotation.DrawableRes

data class IconButtonModel(
    @DrawableRes val icon: Int,
    val enabled: Boolean = true,
    val size: IconButtonSize = IconButtonSize.LARGE,
    val color: IconButtonColor = IconButtonColor(),
    val onClick: () -> Unit = {}
) {
    enum class IconButtonSize {
        LARGE,
        MEDIUM,
        SMALL
    }
}
