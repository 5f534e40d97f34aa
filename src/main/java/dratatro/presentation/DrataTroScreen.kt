package dratatro.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.ui.FeatureTemplateScreen
import app.res.ids.ResourceIds
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isLoadingOrIdle
import app.topbar.unwrapState
import settings.halo.DrataTroNavigationDestination
import androidx.compose.ui.res.stringResource
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel

/**
 * Main screen for the Halo Switch feature.
 *
 * Shows the Halo Switch toggle inside the feature template, with navigation
 * and save callbacks.
 */
@Composable
fun DrataTroScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: DrataTroViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so updates pause while the screen is below STARTED. The
    // toggle's checked and loading values both come from this one state.
    val state = viewModel.viewState.collectAsStateWithLifecycle()

    // The template gets the same view model, so the toggle's actions and the template's save go
    // through one shared state.
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(
            DrataTroNavigationDestination.route(),
            DrataTroNavigationDestination.navArguments()
        ),
        topBarConfiguration = TopBarConfiguration(
            title = stringResource(ResourceIds.drataTroTitle)
        ),
        subtitle = stringResource(ResourceIds.drataTroSubtitle),
        onNavigateBack = onNavigateBack,
        onSaveSettingsSuccess = onSaveSettingsSuccess,
        content = {
            Toggle(
                isChecked = state.unwrapState(),
                isLoading = !state.isLoadingOrIdle(),
                onAction = viewModel::handleAction
            )
        }
    )
}

/**
 * Composable for the Halo Switch toggle.
 *
 * Displays a toggle cell molecule for enabling or disabling the Halo Switch feature.
 * @param isChecked Current state of the toggle.
 * @param isLoading Current loading state of the toggle.
 * @param onAction Callback for handling toggle actions.
 */
@Composable
private fun Toggle(isChecked: Boolean, isLoading: Boolean, onAction: (DrataTroAction) -> Unit) {
    // The toggle holds no local checked value. A tap only sends an action, and the cell shows the
    // new value once the view model updates currentData. The test tag string is used as it stands.
    ToggleCellMolecule(
        model = ToggleCellMoleculeModel(
            title = stringResource(ResourceIds.drataTroTitle),
            isChecked = isChecked,
            isLoading = isLoading
        ),
        onCheckedChange = { onAction(DrataTroAction.OnToggleCheckChanged(it)) },
        modifier = Modifier.testTag("cllStatusLightStatus"),
    )
}
