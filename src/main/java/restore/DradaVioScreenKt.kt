/*
 * Renders the restore settings screen inside FeatureTemplateScreen, with a destructive restore
 * button that opens a confirmation dialog. The button sends OnRestoreButtonClicked, and the dialog
 * shows while the unwrapped state's displayDialog is true. The dialog's cancel button sends
 * OnConfirmationDialogDismissed. The confirm action goes to the template in a map keyed "restore".
 * The dialog's primary button then reads it back from the wrappedActions the template passes to
 * its content lambda, rather than calling the view model directly.
 */
package restore

import app.util5.toImmutableMap
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.ui.FeatureTemplateScreen
import app.res.drawable.DrawableIds
import app.res.ids.ResourceIds
import app.settings.restore.DradaVioRoute
import app.theme.Dimens
import app.topbar.SettingsViewState
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isLoadingOrIdle
import app.topbar.unwrapState
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import molecule.button.ButtonStyle
import restore.DradaVioAction.OnConfirmRestoreButtonClicked
import restore.DradaVioAction.OnConfirmationDialogDismissed
import restore.DradaVioAction.OnRestoreButtonClicked
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog
import app.util5.toImmutableMap

@Composable
internal fun DradaVioScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: DradaVioViewModel = hiltViewModel(),
) {

    // Collected with lifecycle awareness, so updates pause while the screen is below the started
    // state and resume afterwards.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // Remembered so the same map is kept across recompositions; its "restore" key must match the
    // lookup in the dialog's primary button, or confirming does nothing.
    val actions = remember {
        mapOf("restore" to { viewModel.handleAction(OnConfirmRestoreButtonClicked) }).toImmutableMap()
    }
    // The trailing lambda is the screen content and receives wrappedActions from the template; the
    // restore button inside it is enabled only while the state is loading or idle.
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(DradaVioRoute.route(), DradaVioRoute.navArguments()),
        topBarConfiguration = TopBarConfiguration(title = stringResource(ResourceIds.restoreTitle)),
        onNavigateBack = onNavigateBack,
        actions = actions,
        explanation = stringResource(ResourceIds.restoreLabel),
        showButton = false,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    ) { wrappedActions ->
        ButtonShortMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.restoreButton),
                style = ButtonStyle.Destructive,
                iconRes = DrawableIds.restoreIcon,
                size = ButtonSize.DefaultSize,
                enabled = viewState.isLoadingOrIdle(),
                onClick = { viewModel.handleAction(OnRestoreButtonClicked) },
            ),
            modifier = Modifier
                .testTag("btnRestore")
                .padding(start = Dimens.spacingLarge, top = Dimens.spacingMedium),
        )


        // When displayDialog is false nothing is drawn here, so dismissing the dialog is just the
        // view model flipping this flag.
        if (viewState.unwrapState().displayDialog) {
            // isLoading is true only while the status is ExecutingMainAction; the safe call on
            // wrappedActions["restore"] makes the primary button a no-op if that key is absent.
            AlertDialog(
                model = AlertDialogModel(
                    title = stringResource(ResourceIds.restoreDialogTitle),
                    description = stringResource(ResourceIds.restoreDialogDescription),
                    isLoading = viewState.value.state == SettingsViewState.SettingsViewStatus.ExecutingMainAction,
                    style = AlertDialogStyle.DESTRUCTIVE,
                    primaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(ResourceIds.restoreButton),
                        action = { wrappedActions["restore"]?.invoke() },
                    ),
                    secondaryButtonModel = AlertDialogButtonModel(stringResource(ResourceIds.cancel), { viewModel.handleAction(OnConfirmationDialogDismissed) }),
                ),
            )
        }
    }
}
