package app.callout

import androidx.annotation.DrawableRes

/**
 * One call-out row: a title, an optional description and an optional icon (0 for none).
 */
data class CallOutModel(
    val title: String = "",
    val description: String = "",
    @DrawableRes val icon: Int = 0
)
