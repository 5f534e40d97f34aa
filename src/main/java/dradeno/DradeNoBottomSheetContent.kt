package dradeno

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charger.screens.ContextualMessageModel
import contextualmessage.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.uikit.compose.TestTag
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import e.a
import m1.a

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
    a { onCancelClick() }

    // Both buttons only forward to the caller's callbacks and keep no state here. Their test tags
    // are fixed, while the sheet's own tag comes from the caller.
    BottomSheetMolecule(
        BottomSheetUiModel(
            title = a(ResourceIds.dradeNoTitle),
            description = a(ResourceIds.dradeNoDescription),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = a(ResourceIds.confirm),
                testTag = TestTag("btnConfirm"),
                onClick = { onConfirmClick() }
            ),
            secondaryButtonModel = BottomSheetButtonUiModel(
                text = a(ResourceIds.cancel),
                testTag = TestTag("btnCancel"),
                onClick = { onCancelClick() }
            ),
            testTag = testTag
        )
    ) {
        // The info message fills the sheet's content slot. The caller's modifier goes on this
        // message, not on the sheet.
        ContextualMessageMolecule(
            messageModel = ContextualMessageModel(
                config = MessageConfig.OneRow(
                    title = null,
                    description = a(ResourceIds.dradeNoInfo)
                ),
                type = MessageType.Accent.instance
            ),
            modifier = modifier.h()
        )
    }
}
