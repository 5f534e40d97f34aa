/*
 * Shows a bottom-sheet style confirmation for a charger action and sends the user's choice to a
 * Hilt-provided view model. The public composable wires up navigation and state, while the private
 * content composable only lays out what it is given. Title, description, optional alert and button
 * label arrive as string resource ids in the view state and are resolved at composition. Tapping a
 * button sends Confirm or Cancel to the view model instead of navigating directly. The sheet
 * leaves the back stack only when the view model emits a dismiss or back event.
 */
package app.dorsavia.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.navigation2.LocalNavController
import app.di5.ResourceIds
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun ChargerActionConfirmationSheet(
    viewModel: ChargerActionConfirmationSheetViewModel = hiltViewModel(),
) {
    val navigator = LocalNavController.current
    // Dismiss and back events both end in popBackStack, so whether a confirm or cancel tap closes
    // the sheet is decided entirely by the view model's events.
    viewModel.consumeViewEvents {
        when (it) {
            ChargerActionUiEvent.DismissEvent,
            ChargerActionUiEvent.BackEvent,
            -> navigator.popBackStack()
        }
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates made while the screen is in the background show up on return.
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()
    ChargerActionConfirmationSheetContent(
        title = uiState.title,
        buttonText = uiState.buttonText,
        description = uiState.description,
        alert = uiState.alert,
        onAccept = { viewModel.handleAction(ChargerActionViewAction.Confirm) },
        onClose = { viewModel.handleAction(ChargerActionViewAction.Cancel) },
    )
}

/**
 * The Int parameters are string resource ids, and a null alert means no alert row is shown.
 */
@Composable
private fun ChargerActionConfirmationSheetContent(
    title: Int,
    buttonText: Int,
    description: Int,
    alert: Int?,
    onAccept: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(Dimens.sheetPadding)
                .testTag("mdlChargerActionConfirmation"),
    ) {
        // Children stack top to bottom in this order, each spaced by its own top padding.
        TitleText(title)
        DescriptionText(description)
        AlertMessage(alert)
        AcceptButton(
            buttonText = buttonText,
            onClick = onAccept,
        )
        CloseButton(
            onClick = onClose,
        )
    }
}

@Composable
private fun TitleText(title: Int) {
    LabelAtom(
        text = stringResource(title),
        style = LabelStyle.Title,
        modifier = Modifier.testTag("lblTitle"),
    )
}

@Composable
private fun DescriptionText(description: Int) {
    LabelAtom(
        text = stringResource(description),
        style = LabelStyle.Body,
        modifier =
            Modifier
                .padding(top = Dimens.descriptionSpacing)
                .testTag("lblDesc"),
    )
}

@Composable
private fun AlertMessage(alert: Int?) {
    // A null alert emits nothing at all, so its top and bottom spacing disappears with it.
    if (alert == null) {
        return
    }
    ContextualMessageMolecule(
        model =
            ContextualMessageModel(
                config = MessageConfig.OneRow(title = null, description = stringResource(alert)),
                type = MessageType.Accent,
            ),
        modifier =
            Modifier
                .padding(top = Dimens.itemSpacing, bottom = Dimens.itemSpacing),
    )
}

@Composable
private fun AcceptButton(
    buttonText: Int,
    onClick: () -> Unit,
) {
    ButtonMolecule(
        model =
            ButtonModel(
                text = stringResource(buttonText),
                style = ButtonStyle.Primary,
                onClick = onClick,
            ),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonSpacing)
                .testTag("btnOk"),
    )
}

@Composable
private fun CloseButton(onClick: () -> Unit) {
    ButtonMolecule(
        model =
            ButtonModel(
                text = stringResource(ResourceIds.cancel),
                style = ButtonStyle.Secondary,
                onClick = onClick,
            ),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing)
                .testTag("btnCancel"),
    )
}
