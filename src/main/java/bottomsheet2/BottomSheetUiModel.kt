/*
 * Holds a sheet's title, optional description, required primary and optional secondary buttons,
 * and test tag.
 */
package bottomsheet2

import app.uikit.compose.TestTag

data class BottomSheetUiModel(
    val title: String,
    val description: String? = null,
    val primaryButtonModel: BottomSheetButtonUiModel,
    val secondaryButtonModel: BottomSheetButtonUiModel? = null,
    val testTag: TestTag = TestTag.empty
)
