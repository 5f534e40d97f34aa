/*
 * Shows a two-button confirmation bottom sheet and passes each choice to the callbacks the caller
 * supplies. The system back gesture counts as cancel, so back and the secondary button both reach
 * the same handler.
 */
package app.bravalor.confirm

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.uikit.compose.TestTag
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel

@Composable
internal fun BravaLorSaveConfirmScreen(onConfirmClick: () -> Unit, onCancelClick: () -> Unit) {
    // Takes over system back so it calls onCancelClick instead of the default behavior, leaving
    // the caller to decide what closing means.
    BackHandler(onBack = { onCancelClick() })

    BottomSheetMolecule(
        BottomSheetUiModel(
            title = stringResource(ResourceIds.bravaLorSaveConfirmTitle),
            description = stringResource(ResourceIds.bravaLorSaveConfirmDescription),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.continueLabel),
                testTag = TestTag("btnContinue"),
                onClick = { onConfirmClick() }
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.cancelLabel),
                testTag = TestTag("btnCancel"),
                onClick = { onCancelClick() }
            ),
            testTag = TestTag("mdlPSConfig")
        )
    )
}
