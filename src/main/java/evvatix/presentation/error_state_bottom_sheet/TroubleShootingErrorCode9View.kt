/*
 * Shows the shared shell with a divider and back callback, adding no content of its own.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.compose.runtime.Composable

@Composable
internal fun TroubleShootingErrorCode9View(
    onBackClicked: () -> Unit
) {
    ErrorStateTroubleShootingView(
        showDivider = true,
        onBackClicked = onBackClicked
    ) {
    }
}
