/*
 * Shows a confirm-or-cancel bottom sheet built from string resources, tagged with the caller's
 * test tag and fixed button tags. The primary button calls onConfirmClick, while the secondary
 * button and system back both call onCancelClick.
 */
package app.ui.unsavedchanges

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.uikit.compose.TestTag
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel

@Composable
fun UnsavedChangesBottomSheet(
    testTag: TestTag,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // While this is in composition, a system back press goes to onCancelClick instead of
    // earlier-registered handlers.
    BackHandler { onCancelClick.invoke() }
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = stringResource(R.string.title),
            description = stringResource(R.string.description),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(id = R.string.confirm),
                testTag = TestTag("btnDoYouWantToLeaveContinue"),
                onClick = { onConfirmClick.invoke() }
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(id = R.string.cancel),
                testTag = TestTag("btnDoYouWantToLeaveCancel"),
                onClick = { onCancelClick.invoke() }
            ),
            testTag = testTag
        )
    )
}
