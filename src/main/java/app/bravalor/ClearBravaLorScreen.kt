/*
 * Renders the clear power-sharing screen inside FeatureTemplateScreen. The template gets the
 * destination's route and arguments, the title and subtitle strings, and the back and save-success
 * callbacks; this file supplies the destructive button and the dialog. Taps become
 * ClearBravaLorAction values sent to the presenter's handleAction, and what shows comes only from
 * the presenter's view state.
 */
package app.bravalor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bravalor.clear.ClearBravaLorDestination
import app.compose.ui.FeatureTemplateScreen
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import uikit.organisms.alertdialog.AlertDialogOrganism
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import resources.R

/**
 * The remove button opens a confirmation dialog; confirming runs the presenter's save, which clears
 * the configuration, and a successful clear is reported through onClearConfigSuccess.
 */
@Composable
internal fun ClearBravaLorScreen(
    onBackClicked: () -> Unit,
    onClearConfigSuccess: () -> Unit,
    viewModel: ClearBravaLorPresenter = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so state updates stop while the screen is below the
    // started state.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // showButton is false, so the template's own button is hidden and the destructive button below
    // takes its place. onSaveSettingsSuccess is where a successful clear reaches the caller.
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(
            ClearBravaLorDestination.route(),
            ClearBravaLorDestination.navArguments(),
        ),
        topBarConfiguration = TopBarConfiguration(
            title = stringResource(R.string.power_sharing_clear_configuration_title),
        ),
        onNavigateBack = onBackClicked,
        subtitle = stringResource(R.string.power_sharing_clear_configuration_description),
        showButton = false,
        onSaveSettingsSuccess = onClearConfigSuccess,
    ) {
        val state = viewState.unwrapState()
        // The button's enabled flag follows state.enabled, and a tap only asks for the dialog;
        // nothing is cleared yet. The dialog appears only while dialogState is Displayed. Its
        // loading flag drives the dialog's progress, cancel sends CancelClicked, and delete sends
        // ConfirmClicked.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.power_sharing_clear_configuration_title),
                style = ButtonStyle.Destructive,
                enabled = state.enabled,
                onClick = { viewModel.handleAction(ClearBravaLorAction.RemoveClicked) },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.baseSpacing4x),
        )
        (state.dialogState as? ClearBravaLorDialogState.Displayed)?.let { dialogState ->
            AlertDialogOrganism(
                AlertDialogModel(
                    title = stringResource(R.string.power_sharing_clear_configuration_title),
                    description = stringResource(R.string.power_sharing_clear_configuration_description),
                    style = AlertDialogStyle.DESTRUCTIVE,
                    isLoading = dialogState.loading,
                    secondaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.common_cancel),
                        action = { viewModel.handleAction(ClearBravaLorAction.CancelClicked) },
                    ),
                    primaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(R.string.common_delete),
                        action = { viewModel.handleAction(ClearBravaLorAction.ConfirmClicked) },
                    ),
                )
            )
        }
    }
}
