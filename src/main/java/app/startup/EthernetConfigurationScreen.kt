/*
 * Hosts the Ethernet configuration flow in Compose. Taps in the content become view actions for
 * the view model, and the view model answers with one-off view events. This file turns those
 * events into navigation, a success toast or leaving the flow. The screen creates its own nav
 * controller, coroutine scope and snackbar host state, and hands them to both the layout and the
 * event handler, so toasts and inner navigation act on state owned here. A successful save
 * reported by the layout goes back through the view model instead of being shown directly.
 */
package app.startup

import obmerel.charger_connectivity.network_configuration.NetworkConfigurationOptionsView
import app.ipaddress.IpAddressSource
import app.ipaddress.navigateToIpAddress
import app.navigation.EthernetConfigurationLayout
import app.http_proxy.navigation.navigateToHttpProxy
import app.resources.R
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.util.consumeViewEvents
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope

@Composable
fun EthernetConfigurationScreen(
    onNavigateBack: () -> Unit,
    viewModel: EthernetConfigurationViewModel = hiltViewModel()
) {
    // This single controller is given both to the layout and to handleViewEvent, so the navigation
    // events act on the same back stack the layout renders.
    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Remembered so the same host state survives recomposition. The Scaffold displays from it and
    // handleViewEvent posts toasts into it.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // The lambda is rebuilt only when one of these keys changes. snackbarHostState is left out of
    // the keys because it is remembered once and never replaced.
    val onViewEvent = remember(navController, onNavigateBack, coroutineScope, context) {
        { event: EthernetConfigurationViewEvent ->
            handleViewEvent(
                navController = navController,
                onNavigateBack = onNavigateBack,
                scope = coroutineScope,
                context = context,
                snackbarHostState = snackbarHostState,
                viewEvent = event,
            )
        }
    }

    // Connects onViewEvent to the view model's events. Without it, the view model's sendEvent
    // calls would cause no navigation or toast.
    viewModel.consumeViewEvents(onViewEvent)

    // The layout reports a save success through this callback. The callback forwards it to the
    // view model, which replies with ShowSettingsSavedSuccess, so the toast goes through the same
    // event path as every other event.
    EthernetConfigurationLayout(
        navController = navController,
        onSaveSettingsSuccess = {
            onSaveSettingsSuccess(viewModel)
        }
    ) {
        // Keyed on the view model so the method reference stays the same across recompositions and
        // the content does not get a new lambda each time.
        val onViewAction =
            remember(viewModel) { viewModel::handleAction }

        EthernetConfigurationContent(snackbarHostState, onViewAction)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EthernetConfigurationContent(
    snackbarHostState: SnackbarHostState,
    onViewAction: (EthernetConfigurationViewAction) -> Unit
) {
    val scrollState = rememberScrollState()
    // The large top bar collapses as content scrolls until it reaches its smaller height.
    // scrollState is passed both to the top bar and to the options list, so they follow the same
    // scroll position.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(R.string.ethernet_title),
                    config = TopBarConfig.Large(
                        scrollBehavior = scrollBehavior
                    ),
                    onBackClick = { onViewAction(EthernetConfigurationViewAction.OnBackClicked) }
                ),
                scrollState = scrollState
            )
        },
        snackbarHost = {
            ToastSnackBarHost(snackbarHostState)
        },
        containerColor = AppColors.StateColor.SurfacePrimary.color
    ) { paddingValues ->
        NetworkConfigurationOptionsView(
            onProxyClick = {
                onViewAction(EthernetConfigurationViewAction.OnConfigureHttpProxyClicked)
            },
            onIpAddressClick = {
                onViewAction(EthernetConfigurationViewAction.OnConfigureIpAddressClicked)
            },
            modifier = Modifier.padding(paddingValues),
            scrollState = scrollState
        )
    }
}

/**
 * Maps each view event to one UI side effect. The when covers every case of the sealed interface,
 * so a new event type will not compile until it is handled here.
 */
private fun handleViewEvent(
    navController: NavHostController,
    onNavigateBack: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    viewEvent: EthernetConfigurationViewEvent,
) {
    when (viewEvent) {
        EthernetConfigurationViewEvent.NavigateToConfigureProxyScreen -> {
            navController.navigateToHttpProxy()
        }

        EthernetConfigurationViewEvent.NavigateToConfigureIpAddressScreen -> {
            // Passes ETHERNET as the source when opening the IP address screen from this flow.
            navController.navigateToIpAddress(IpAddressSource.ETHERNET)
        }

        EthernetConfigurationViewEvent.ShowSettingsSavedSuccess -> {
            // The text is resolved from the Context captured during composition, because this
            // function runs outside composition and cannot call stringResource.
            val message = context.getString(R.string.settings_saved_successfully)
            scope.launchToast(
                ToastModel(
                    message = message,
                    duration = SnackbarDuration.Short,
                    type = ToastType.SUCCESS
                ),
                snackbarHostState
            )
        }

        // Leaving is handed to the caller's callback instead of the local navController.
        EthernetConfigurationViewEvent.NavigateBack -> onNavigateBack()
    }
}

/**
 * Turns the layout's success callback into a view action so that the view model decides the
 * response.
 */
private fun onSaveSettingsSuccess(viewModel: EthernetConfigurationViewModel) {
    viewModel.handleAction(EthernetConfigurationViewAction.OnSaveSettingsSuccess)
}
