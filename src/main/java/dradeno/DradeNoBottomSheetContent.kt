/*
 * Renders a bottom sheet with a title, a description, two buttons and an accent-styled one-row
 * info message as its body. Confirm calls onConfirmClick, while both the cancel button and the
 * system back press call onCancelClick.
 */
package dradeno

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.uikit.compose.TestTag
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource

/**
 * Vehicle-to-Home (V2H) bottom sheet with confirm and cancel actions.
 */
@Composable
fun DradeNoBottomSheet(
    testTag: TestTag,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Routing back presses to onCancelClick makes back behave exactly like the cancel button
    // instead of skipping the caller's cancel handling.
    BackHandler { onCancelClick() }

    // The button test tags are fixed as btnConfirm and btnCancel; only the sheet's own tag comes
    // from the caller.
    BottomSheetMolecule(
        BottomSheetUiModel(
            title = stringResource(ResourceIds.dradeNoTitle),
            description = stringResource(ResourceIds.dradeNoDescription),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.confirm),
                testTag = TestTag("btnConfirm"),
                onClick = { onConfirmClick() }
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.cancel),
                testTag = TestTag("btnCancel"),
                onClick = { onCancelClick() }
            ),
            testTag = testTag
        )
    ) {
        // The caller's modifier goes to this inner message, not to the sheet, and is widened to
        // full width; the message has a null title and shows only the info text.
        ContextualMessageMolecule(
            model = ContextualMessageModel(
                config = MessageConfig.OneRow(
                    title = null,
                    description = stringResource(ResourceIds.dradeNoInfo)
                ),
                type = MessageType.Accent.instance
            ),
            modifier = modifier.fillMaxWidth()
        )
    }
}
