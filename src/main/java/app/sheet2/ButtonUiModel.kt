/*
 * Describes one sheet button: its string resource title, an optional test tag and the action it
 * sends.
 */
package app.sheet2

import androidx.annotation.StringRes
import app.setup.action.ChargerAction
import app.uikit.compose.TestTag

data class ButtonUiModel(
	@StringRes val title: Int,
	val testTag: TestTag?,
	val action: ChargerAction
)
