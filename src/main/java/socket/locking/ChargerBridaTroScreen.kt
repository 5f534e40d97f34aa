/*
 * Renders a settings screen with one toggle cell bound to the view model's Boolean state. The
 * state is collected with lifecycle awareness. The feature template screen hosts the top bar,
 * subtitle, back navigation and save callback, and it receives a start destination built from the
 * destination's route and arguments. Each toggle change is wrapped in OnToggleCheckChanged and
 * sent to the view model's handleAction, which updates the current value that a later save writes.
 */
package socket.locking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.ui.FeatureTemplateScreen
import app.res.ids.ResourceIds
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isLoadingOrIdle
import app.topbar.unwrapState
import settings.bridatro.BridaTroDestination
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel

@Composable
fun SolveLiaBridaTroScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: ChargerBridaTroViewModel = hiltViewModel(),
) {
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // Built from the destination's own route and nav arguments and handed to the template screen.
    val startDestinationParams = StartDestinationParams(
        destination = BridaTroDestination.route(),
        destinationArgs = BridaTroDestination.navArguments(),
    )

    val topBarConfiguration = TopBarConfiguration(
        title = stringResource(id = ResourceIds.bridaTroLabel),
    )
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = startDestinationParams,
        topBarConfiguration = topBarConfiguration,
        onNavigateBack = onNavigateBack,
        subtitle = stringResource(id = ResourceIds.bridaTroScreenTitle),
        onSaveSettingsSuccess = onSaveSettingsSuccess,
    ) {
        Toggle(
            checked = viewState.unwrapState(),
            isLoading = !viewState.isLoadingOrIdle(),
            onCheckedChange = viewModel::handleAction,
        )
    }
}

@Composable
private fun Toggle(checked: Boolean, isLoading: Boolean, onCheckedChange: (BridaTroAction) -> Unit) {
    val model = ToggleCellMoleculeModel(
        title = stringResource(id = ResourceIds.bridaTroLabel),
        isChecked = checked,
        isLoading = isLoading,
    )
    ToggleCellMolecule(
        model = model,
        onCheckedChange = remember(onCheckedChange) {{ checked -> onCheckedChange(BridaTroAction.OnToggleCheckChanged(checked)) }},
        modifier = Modifier.testTag("CELL_SOCKET_LOCKING_STATUS"),
    )
}
