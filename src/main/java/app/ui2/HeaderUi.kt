package app.ui2

import androidx.annotation.StringRes

/**
 * UI Item for Header
 */
data class HeaderUi(
    @StringRes val title: Int?,
    @StringRes val subtitle: Int?,
    val softwareVersion: String?
)
