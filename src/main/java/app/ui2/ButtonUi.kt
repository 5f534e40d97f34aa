/*
 * Describes a button: its string-resource title, its enabled or disabled state, the action it
 * triggers and its test tag.
 */
package app.ui2

import androidx.annotation.StringRes
import app.setup.action.ChargerAction
import app.uikit.compose.TestTag

data class ButtonUi(
    @StringRes val title: Int,
    val state: ButtonState,
    val action: ChargerAction,
    val testTag: TestTag,
) {

    enum class ButtonState {
        ENABLED,
        DISABLED
    }

}
