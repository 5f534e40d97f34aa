package app.ui2

import androidx.annotation.StringRes
import app.setup.action.ChargerAction
import app.uikit.compose.TestTag

/**
 * UI Item for the software update card
 */
data class SoftwareUpdateCardUi(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val softwareVersion: String,
    val viewAction: ChargerAction?,
    val state: InstallState,
    val testTag: TestTag
)
