package app.ui2

import androidx.annotation.StringRes
import app.setup.action.ChargerAction

/**
 * UI Item for warning
 */
data class TroubleShootingWarningUi(
    @StringRes val warningTitle: Int,
    @StringRes val warningDescription: Int,
    val viewAction: ChargerAction
)
