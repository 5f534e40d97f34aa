package app.ui.icon

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/**
 * One row of a cell: a tinted icon, a label and a description, with the view id the row gets.
 */
data class IconDescription(
    val label: String,
    val description: String,
    @DrawableRes val icon: Int,
    @ColorRes val iconTintColor: Int,
    @ColorRes val descriptionColor: Int? = null,
    @IdRes val iconId: Int
)
