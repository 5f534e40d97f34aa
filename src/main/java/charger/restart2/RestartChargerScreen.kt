/*
 * Renders the restart-charger screen. It collects the view model's state with lifecycle awareness
 * and wraps one button in the shared feature template, along with a title and an explanation. The
 * template's save-success callback is forwarded as onChargerRestarted. The button never calls the
 * view model directly: it looks up the "restart" entry in the map the template hands back, which
 * the template builds from the actions map registered here.
 */
package charger.restart2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.ui.FeatureTemplateScreen
import app.res.drawables.DrawableIds
import app.res.ids.ResourceIds
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isIdle
import app.topbar.isLoadingOrIdle
import app.util5.toImmutableMap
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize

/**
 * viewModel defaults to hiltViewModel(), so a caller can supply its own instance instead.
 */
@Composable
internal fun RestartChargerScreen(
    onNavigateBack: () -> Unit,
    onChargerRestarted: () -> Unit,
    viewModel: RestartChargerViewModel = hiltViewModel()
) {
    // viewState is a State object; isIdle and isLoadingOrIdle read it on each recomposition to set
    // the button's loading flag, icon and enabled flag.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // Actions that are only run while the charger is reachable
    val actions = remember {
        // remember keeps one map across recompositions. Its single "restart" key must match the
        // key looked up in the button's onClick.
        mapOf("restart" to { viewModel.handleAction(RestartChargerAction.Default) }).toImmutableMap()
    }

    // The trailing lambda receives connectivityAwareActions. The click uses a safe call on its
    // "restart" entry, so nothing happens if the template leaves that entry out.
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = StartDestinationParams(
            RestartChargerFeature.route(),
            RestartChargerFeature.navArguments()
        ),
        topBarConfiguration = TopBarConfiguration(
            title = stringResource(ResourceIds.restart_charger_title)
        ),
        onNavigateBack = onNavigateBack,
        explanation = stringResource(ResourceIds.restart_charger_message),
        actions = actions,
        onSaveSettingsSuccess = onChargerRestarted
    ) { connectivityAwareActions ->
        ButtonShortMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.restart_charger_button),
                style = ButtonStyle.Primary,
                size = ButtonSize.DefaultSize,
                showLoading = viewState.isIdle(),
                iconRes = if (viewState.isIdle()) null else DrawableIds.ic_status,
                enabled = viewState.isLoadingOrIdle(),
                onClick = {
                    connectivityAwareActions["restart"]?.invoke()
                }
            ),
            modifier = Modifier
                .padding(horizontal = Dimens.paddingHorizontal)
                .padding(top = Dimens.paddingTop)
                .testTag("btnRestart")
        )
    }
}
