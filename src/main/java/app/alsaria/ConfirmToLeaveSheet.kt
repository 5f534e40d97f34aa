/*
 * Shows a confirm-to-leave bottom sheet whose primary button dismisses it and whose secondary
 * button confirms leaving. Both outcomes are callbacks, so the caller decides what dismissing and
 * leaving actually do.
 */
package app.alsaria

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import app.strings.DropdownItem

@Composable
fun showConfirmToLeave(
    onDismiss: () -> Unit,
    onConfirmToLeave: () -> Unit,
) {
    // A system back press while the sheet is shown calls onDismiss, the same as the primary
    // button, so back never confirms leaving.
    BackHandler(onBack = onDismiss)

    val title = stringResource(DropdownItem.confirmToLeaveTitle)
    val description = stringResource(DropdownItem.confirmToLeaveDescription)
    val primaryButtonText = stringResource(DropdownItem.confirmToLeaveDismissButton)
    val secondaryButtonText = stringResource(DropdownItem.confirmToLeaveConfirmButton)

    // The primary button is wired to the dismiss text and onDismiss, and the secondary button to
    // the confirm text and onConfirmToLeave.
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = title,
            description = description,
            primaryButtonModel =  BottomSheetButtonUiModel(
                text = primaryButtonText,
                onClick = onDismiss
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = secondaryButtonText,
                onClick = onConfirmToLeave)
        ),
    )
}
