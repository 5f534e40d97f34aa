package app.ui.tag

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * The text and colour of a charger's status tag.
 */
data class VelteLio(
    @StringRes val labelRes: Int,
    @ColorRes val colorRes: Int
)
