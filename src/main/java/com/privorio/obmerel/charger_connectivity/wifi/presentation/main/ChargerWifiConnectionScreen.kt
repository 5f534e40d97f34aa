/*
 * Turns the view model's state and one-off events into Compose UI. The state's step picks which of
 * two views renders inside a nav host wrapped in a modal bottom-sheet layout. Each event either
 * leaves the flow through the caller's callbacks, shows a snackbar toast, or pushes a route on the
 * nav controller. Lifecycle changes, back presses and the answers from the connectivity flow and
 * the unsaved-changes sheet all come back as WifiViewEvent actions passed to handleAction.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.di5.ResourceIds
import app.toast.ToastModel
import app.toast.ToastType
import app.toast.launchToast
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet
import app.util.ComposeOnCreate
import app.util.ComposeOnStart
import app.util.ComposeOnStop
import app.util.consumeViewEvents
import app.wifi.navigation.ChargerWifiConnectionNavHost
import app.wifi.networks.JoinWifiNetworkView
import app.wifi.networks.WifiNetworksView
import app.wificonfig.navigateToWifiConfiguration
import bottomsheet.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener

/**
 * Hosts the charger Wi-Fi flow: the network list, the join form, the unsaved-changes sheet and the
 * connectivity routes. The view model decides every navigation; onCloseScreen leaves the flow, and
 * the two outcome callbacks report a configured network and a failed connection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChargerWifiConnectionScreen(
    onCloseScreen: () -> Unit,
    onWifiConnectionSuccess: () -> Unit = {},
    onWifiConnectionFailure: () -> Unit = {},
    viewModel: ChargerWifiConnectionViewModel = hiltViewModel(),
) {
    // Recomposes on each new state and collects only while the lifecycle is at least STARTED.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // The controller is built on the bottom-sheet navigator so sheet routes such as the
    // unsaved-changes sheet can be pushed; the same navigator must be handed to
    // ModalBottomSheetLayout below.
    val navController = rememberNavController(bottomSheetNavigator)
    // One host state survives recompositions and is shared by the toast lambda and both views, so
    // toasts appear in whichever view is showing.
    val snackbarHostState = remember { SnackbarHostState() }
    // Held at this level rather than inside WifiNetworksView, so the list keeps its scroll
    // position while this composable stays in composition.
    val scrollState = rememberScrollState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val coroutineScope = rememberCoroutineScope()
    // Needed to turn string resource ids into text for toasts.
    val context = LocalContext.current

    ComposeOnCreate { viewModel.handleAction(WifiViewEvent.OnViewCreated) }
    ComposeOnStart { viewModel.handleAction(WifiViewEvent.OnViewStarted) }
    ComposeOnStop { viewModel.handleAction(WifiViewEvent.OnViewStopped) }
    // Back is intercepted so the view model decides what happens, for example asking about unsaved
    // changes, instead of the nav host popping on its own.
    BackHandler { viewModel.handleAction(WifiViewEvent.OnBackPressed) }

    // Takes a string resource id and a toast type; the toast runs in a scope tied to this
    // composition.
    val showToast = { message: Int, type: ToastType ->
        coroutineScope.launchToast(ToastModel(message = context.getString(message), type = type), snackbarHostState)
    }

    viewModel.consumeViewEvents { event ->
        when (event) {
            // Plain back navigation and NavigateToZalraRia both end in leaving this flow.
            WifiConfigNavigationEvent.NavigateBack,
            WifiConfigNavigationEvent.NavigateToZalraRia -> onCloseScreen()
            // Success and failure are reported to the caller instead of being shown here.
            WifiConfigNavigationEvent.NavigateToWifiConfiguredSuccessfullyScreen -> onWifiConnectionSuccess()
            WifiConfigNavigationEvent.ShowConnectionError -> onWifiConnectionFailure()
            // Both events show the same success message.
            WifiConfigNavigationEvent.ShowConnectionSuccess,
            WifiConfigNavigationEvent.ShowNetworkConnectedMessage -> showToast(ResourceIds.wifiNetworkConnected, ToastType.Success)
            // Both errors share one generic error message.
            WifiConfigNavigationEvent.ShowGeneralError,
            WifiConfigNavigationEvent.ShowJoinNetworkErrorMessage -> showToast(ResourceIds.error_message, ToastType.Error)
            // The sheet's confirm and cancel answers return through the UnsavedChangesCallback
            // passed to the nav host.
            WifiConfigNavigationEvent.ShowUnsavedChangesDialog -> navController.navigateToUnsavedChangesBottomSheet()
            is WifiConfigNavigationEvent.NavigateToWifiConnectionConfigurationScreen ->
                navController.navigateToWifiConfiguration(event.ssid)
        }
    }

    ModalBottomSheetLayout(bottomSheetNavigator = bottomSheetNavigator) {
        ChargerWifiConnectionNavHost(
            navController = navController,
            connectivityFlowListener = remember {
                object : ConnectivityFlowListener {
                    override fun onSuccess() = viewModel.handleAction(WifiViewEvent.OnConnectionSuccess)

                    /**
                     * The error details are dropped; every connectivity error becomes the same
                     * failure action.
                     */
                    override fun onError(connectivityFlowError: ConnectivityFlowError) =
                        viewModel.handleAction(WifiViewEvent.OnConnectionFailure)
                }
            },
            unsavedChangesBottomSheetListener = remember {
                object : UnsavedChangesCallback {
                    override fun onConfirm() = viewModel.handleAction(WifiViewEvent.OnUnsavedChangesDialogAcceptClicked)

                    override fun onCancel() = viewModel.handleAction(WifiViewEvent.OnUnsavedChangesDialogCancelClicked)
                }
            },
        ) {
            // WIFI_NETWORKS gets the whole state and the collapsing top bar behaviour, while
            // JOIN_WIFI_NETWORK gets only the join form's part of the state.
            when (viewState.step) {
                WifiStep.WIFI_NETWORKS -> WifiNetworksView(
                    viewState = viewState,
                    onViewAction = viewModel::handleAction,
                    navController = navController,
                    scrollState = scrollState,
                    snackbarHostState = snackbarHostState,
                    scrollBehavior = scrollBehavior,
                )

                WifiStep.JOIN_WIFI_NETWORK -> JoinWifiNetworkView(
                    state = viewState.joinWifiNetworkState,
                    navController = navController,
                    snackbarHostState = snackbarHostState,
                    onViewAction = viewModel::handleAction,
                )
            }
        }
    }
}
