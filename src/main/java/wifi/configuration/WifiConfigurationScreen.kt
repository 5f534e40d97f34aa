/*
 * Shows the network configuration options for one wifi network and connects them to
 * WifiConfigurationViewModel. Clicks and back presses become view actions passed to handleAction.
 * The view model answers with one-off events, which ViewEventHandler turns into navigation or a
 * toast. State flows the other way, from viewState into ScreenContent. The nav controller and
 * snackbar host state are created once here and shared, so events act on the same navigation graph
 * and snackbar host that the UI shows.
 */
package wifi.configuration

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.di5.ResourceIds
import app.ipaddress.IpAddressSource
import app.ipaddress.navigateToIpAddress
import app.http_proxy.navigation.navigateToHttpProxy
import app.wificonfig.WifiConfigurationNavHost
import obmerel.charger_connectivity.network_configuration.NetworkConfigurationOptionsView

@Composable
fun WifiConfigurationScreen(
    onNavigateBack: () -> Unit,
    viewModel: WifiConfigurationViewModel = hiltViewModel()
) {
    // This controller goes to both the nav host and the event handler, so navigation events move
    // within the graph that hosts this screen's content.
    val navController = rememberNavController()
    // The Scaffold's snackbar host and the toast launches in ViewEventHandler share this one
    // instance; a toast sent to a different instance would have no host to show it.
    val snackbarHostState = remember { SnackbarHostState() }

    // OnViewCreated makes the view model record the open and copy the saved SSID into state;
    // without it the top bar title keeps the empty initial value.
    ComposeOnCreate {
        viewModel.handleAction(WifiConfigurationViewAction.OnViewCreated)
    }

    ViewEventHandler(onNavigateBack, snackbarHostState, navController, viewModel)

    // Collection follows the lifecycle, and each new state recomposes the nav host content with
    // the latest title.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    WifiConfigurationNavHost(
        navController = navController,
        onSaveSettingsSuccess = {}
    ) {
        ScreenContent(
            viewState,
            viewModel::handleAction,
            snackbarHostState
        )
    }
}

@Composable
private fun ScreenContent(
    state: WifiConfigurationViewState,
    onViewAction: (WifiConfigurationViewAction) -> Unit,
    snackbarHostState: SnackbarHostState
) {
    // The top bar and the options view get one shared scroll state, so both are tied to the same
    // scroll position.
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = state.ssidName,
                    config = TopBarConfig.LeftAligned,
                    onBackClick = { onViewAction(WifiConfigurationViewAction.OnBackClicked) }
                ), scrollState = scrollState
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState = snackbarHostState)
        },
        containerColor = StateColor.SurfacePrimary.color,
    ) { paddings ->
        NetworkConfigurationOptionsView(
            onIpAddressClick = { onViewAction(WifiConfigurationViewAction.OnConfigureIpAddressClicked) },
            onProxyClick = { onViewAction(WifiConfigurationViewAction.OnConfigureHttpProxyClicked) },
            scrollState = scrollState,
            modifier = Modifier.padding(paddings)
        )
    }
}

@Composable
private fun ViewEventHandler(
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    viewModel: WifiConfigurationViewModel
) {
    // Toasts launched in this composition-bound scope are cancelled if the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The consumer is rebuilt only when one of the captured values changes. Because the when
    // covers a sealed interface, adding a new event type requires a matching branch here.
    val eventConsumer: (WifiConfigurationViewEvent) -> Unit = remember(
        navController, onNavigateBack, coroutineScope, context, snackbarHostState
    ) {
        { event ->
            when (event) {
                is WifiConfigurationViewEvent.NavigateToConfigureIpAddressScreen ->
                    navController.navigateToIpAddress(IpAddressSource.WIFI)

                is WifiConfigurationViewEvent.NavigateToConfigureProxyScreen ->
                    navController.navigateToHttpProxy()

                is WifiConfigurationViewEvent.NavigateBack ->
                    onNavigateBack()

                is WifiConfigurationViewEvent.ShowSettingsSavedSuccess ->
                    coroutineScope.launchToast(
                        model = ToastModel(
                            message = context.getString(ResourceIds.settings_saved_success),
                            type = ToastType.Default,
                            duration = SnackbarDuration.Short
                        ),
                        snackbarHostState = snackbarHostState
                    )
            }
        }
    }

    // The consumer is handed to the view model's event source, so each sendEvent call there
    // reaches the when above.
    viewModel.consumeViewEvents(eventConsumer)
}
