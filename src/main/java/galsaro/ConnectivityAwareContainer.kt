/*
 * Wraps screen content so that its actions pass through a connectivity view model, and replaces
 * that content with a troubleshooting view while the model's state is Troubleshooting.
 * ConnectivityAwareContainer wraps the caller's action map, turns one-off view model events into
 * navigation, and passes the collected view state to ConnectivityAwareContent, which chooses the
 * layout to draw.
 */
package galsaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.connectionflow.navigateToConnectionFlow
import app.screen.AppScreen
import app.util.consumeViewEvents
import app.util5.immutableMapOf
import app.util5.toImmutableMap
import com.google.common.collect.ImmutableMap
import connection.ConnectionType
import androidx.compose.foundation.ScrollState

@Composable
internal fun ConnectivityAwareContainer(
    parentNavController: NavController,
    modifier: Modifier = Modifier,
    scrollState: ScrollState? = null,
    buttonModel: ConnectivityAwareButtonModel? = null,
    actions: ImmutableMap<String, () -> Unit> = immutableMapOf(),
    viewModel: ConnectivityAwareContainerViewModel = hiltViewModel(),
    content: @Composable (actions: Map<String, () -> Unit>) -> Unit
) {
    // Each action is routed through the view model instead of being invoked directly
    val actionsWithViewModel = remember(actions, viewModel) {
        // Keyed on actions and the view model, so the map is rebuilt when either changes.
        actions.mapValues { (_, action) -> { viewModel.handleAction(ViewAction.OnActionTriggered(action)) } }.toImmutableMap()
    }
    // One-off events from the view model become navigation on the parent controller. The handler
    // is remembered per controller, so a new lambda is not built on every recomposition.
    viewModel.consumeViewEvents(
        onEvent = remember(parentNavController) {
            { event: ConnectivityEvent ->
                when (event) {
                    // Both events open the connection flow with SETTINGS as the origin screen.
                    // Only the connection type differs.
                    ConnectivityEvent.ConnectViaBluetooth -> parentNavController.navigateToConnectionFlow(ConnectionType.BLUETOOTH, AppScreen.SETTINGS)
                    ConnectivityEvent.ConnectViaCloud -> parentNavController.navigateToConnectionFlow(ConnectionType.CLOUD, AppScreen.SETTINGS)
                }
            }
        }
    )

    // The view state is collected with lifecycle awareness, so collection pauses while the host
    // lifecycle is below STARTED.
    ConnectivityAwareContent(
        viewState = viewModel.viewState.collectAsStateWithLifecycle().value,
        scrollState = scrollState,
        buttonModel = buttonModel,
        actions = actionsWithViewModel,
        content = content,
        modifier = modifier,
        onAction = remember(viewModel) { { action: ViewAction -> viewModel.handleAction(action) } },
    )
}

@Composable
private fun ConnectivityAwareContent(
    viewState: ConnectivityViewState,
    scrollState: ScrollState?,
    buttonModel: ConnectivityAwareButtonModel?,
    actions: ImmutableMap<String, () -> Unit>,
    content: @Composable (actions: Map<String, () -> Unit>) -> Unit,
    modifier: Modifier = Modifier,
    onAction: (ViewAction) -> Unit
) {
    when (viewState) {
        // Initial is drawn the same way as DynamicContent, so the caller's content and footer
        // appear before any connectivity result arrives.
        ConnectivityViewState.Initial, ConnectivityViewState.DynamicContent -> {
            DynamicContent(
                content = content,
                footer = buttonModel,
                connectionAwareWrappedActions = actions,
                scrollState = scrollState,
                onViewAction = onAction,
                modifier = modifier
            )
        }

        is ConnectivityViewState.Troubleshooting -> {
            // Each button sends a fixed action back to the view model. The troubleshooting state's
            // zalriNorType becomes the shown connection type.
            TroubleshootingView(
                connectionType = viewState.zalriNorType,
                onTryAgain = { onAction(ViewAction.OnTryAgainClicked) },
                onConnectViaBluetooth = { onAction(ViewAction.OnConnectViaBluetoothClicked) },
                modifier = modifier
            )
        }
    }
}
