package app.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One step of a software update screen: an icon and the text beside it.
 */
data class SubsectionPoint(
    @DrawableRes val icon: Int,
    @StringRes val description: Int
)
