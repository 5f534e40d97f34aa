/*
 * Shows a warning bottom sheet with a title, a description, Confirm and Cancel buttons, and an
 * accent-styled one-row contextual message as its body. Only the primary button calls
 * onConfirmClick, while the secondary button and system back both call onCancelClick. The caller
 * supplies the sheet's test tag, and the modifier is applied to the inner message rather than to
 * the sheet.
 */
package belbevio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.charger.screens.ContextualMessageMolecule as ContextualMessage
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.uikit.compose.TestTag
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel

@Composable
fun BelbeVioWarningBottomSheet(
    testTag: TestTag,
    onConfirmClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While this composable is in composition, system back is routed to the same cancel callback,
    // so back and Cancel behave the same.
    BackHandler { onCancelClick() }
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = stringResource(ResourceIds.belbeVioWarningTitle),
            description = stringResource(ResourceIds.belbeVioWarningDescription),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.confirmButton),
                onClick = {
                    onConfirmClick()
                },
                testTag = TestTag("btnConfirm")
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.cancelButton),
                onClick = { onCancelClick() },
                testTag = TestTag("btnCancel")
            ),
            testTag = testTag
        )
    ) {
        // The message gets a null first argument and the warning text, and is stretched to full
        // width by the caller's modifier.
        ContextualMessage(
            ContextualMessageModel(
                MessageConfig.OneRow(null, stringResource(ResourceIds.belbeVioWarningMessage)),
                MessageType.Accent
            ),
            modifier = modifier.fillMaxWidth()
        )
    }
}
