/*
 * Describes one bottom-sheet button: label, loading and enabled flags, test tag and click handler.
 */
package bottomsheet2

import app.uikit.compose.TestTag

data class BottomSheetButtonUiModel(
    val text: String,
    val showLoading: Boolean = false,
    val enabled: Boolean = true,
    val testTag: TestTag? = null,
    val onClick: () -> Unit = {},
)
