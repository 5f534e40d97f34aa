/*
 * Holds the content of one bottom sheet: title and description resources, an optional description
 * parameter, up to two buttons and a test tag.
 */
package app.sheet2

import androidx.annotation.StringRes
import app.uikit.compose.TestTag

data class SoftwareUpdateBottomSheetUiModel(
	@StringRes val title: Int,
	@StringRes val description: Int,
	val descriptionParam: String? = null,
	val primaryButtonModel: ButtonUiModel,
	val secondaryButtonModel: ButtonUiModel?,
	val testTag: TestTag
)
