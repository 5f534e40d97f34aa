package app.ui2

import androidx.annotation.StringRes

/**
 * The warning shown while the charger is online: a description alone, with no action.
 */
data class ChargerOnlineWarningUi(
    @StringRes val description: Int
)
