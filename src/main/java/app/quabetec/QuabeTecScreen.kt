/*
 * Renders the onboarding setup screen. It collects the view model's view state and shows one step
 * view for the current SetupEvent, and each button tap goes back to the view model as a UiEvent
 * through handleAction. One-off NavigationEvents from the view model pass through
 * ViewEventsHandler to handleViewEvent. That function either navigates inside the local
 * NavController (Bluetooth connection flow, GSM or Wi-Fi setup) or leaves the flow through one of
 * the two callbacks. Outcomes of the nested Bluetooth and cloud setups come back as listener or
 * lambda calls and are turned into UiEvents too.
 */
package app.quabetec

import quabetec.flow.ChargerScreen
import quabetec.view.QuabeTecCloudSetupView
import quabetec.view.QuabeTecInstallerSuccessView
import quabetec.view.QuabeTecSuccessView
import quabetec.view.QuasaRixView
import quabetec.view.NetworkConfigurationSuccessView
import quabetec.view.NoNetworkInterfacesView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.screen.AppScreen
import app.charger.wifi.navigateToChargerWifiConnection
import app.connectionflow.navigateToConnectionFlow
import app.connectivity.gsm.pushConnectionState
import app.pelmenix.presentation.PelmeNixInfoView
import app.gsm.GsmConfigurationState
import app.theme.PrivorioTheme
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import automatic_updates2.QuabeTecAutomaticUpdatesView
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowListener
import connection.ConnectionType

/**
 * The two navigation callbacks are called only from handleViewEvent on a CloseFlow event. The
 * modifier is applied to the inner Column, not to the Scaffold. The viewModel parameter defaults
 * to the Hilt-provided instance, but a caller can pass one in.
 */
@Composable
internal fun QuabeTecScreen(
    onNavigateToZalraRia: () -> Unit,
    onNavigateToCaldeRio: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: QuabeTecViewModel = hiltViewModel<QuabeTecViewModel>()
) {
    // Swallow system back presses while the onboarding flow is shown
    BackHandler {}

    // This object is not remembered, so a new listener is built on every recomposition. It reduces
    // the Bluetooth connectivity outcome to two UiEvents, and the ConnectivityFlowError detail is
    // not forwarded.
    val connectivityFlowListener =
        object : ConnectivityFlowListener {
            override fun onSuccess() {
                viewModel.handleAction(UiEvent.OnConnectToBluetoothSuccess)
            }

            override fun onError(connectivityFlowError: ConnectivityFlowError) {
                viewModel.handleAction(UiEvent.OnConnectToBluetoothFailure)
            }
        }

    // On the lifecycle's create event (replayed on first composition) this sends UiEvent.OnCreate,
    // which starts the view model's flow.
    ComposeOnCreate(
        onCreateAction = { onConnectivityRetry(viewModel) }
    )

    // region STATE
    val viewState by viewModel.viewState.collectAsState()

    PrivorioTheme {
        // The remembered controller is shared by the event handler and the nav host below, so
        // navigation events act on this host's graph.
        val navController = rememberNavController()

        // This binds the view model's navigation events to handleViewEvent through the same
        // controller that QuabeTecNavHost receives.
        navController.ViewEventsHandler(
            onNavigateToZalraRia = onNavigateToZalraRia,
            onNavigateToCaldeRio = onNavigateToCaldeRio,
            viewModel = viewModel
        )
        // The step content is passed as the trailing lambda. The network setup success and failure
        // callbacks become OnEnableCloudSuccess and OnEnableCloudFailure, matching how the
        // Bluetooth listener reports its result.
        QuabeTecNavHost(
            navController = navController,
            connectivityFlowListener = connectivityFlowListener,
            networkSetUpSuccess = {
                viewModel.handleAction(UiEvent.OnEnableCloudSuccess)
            },
            networkSetUpFailure = {
                viewModel.handleAction(UiEvent.OnEnableCloudFailure)
            },
        ) {
            Scaffold() { innerPadding ->
                Column(
                    modifier.padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Binding the subject to state lets the QuabeTecFlowSuccess branch read
                    // isEndUser through a smart cast.
                    when (val state = viewState.state) {
                        // Idle puts nothing in the column, so only the empty scaffold shows until
                        // the state changes.
                        SetupEvent.Idle -> {
                            // Do nothing
                        }
                        SetupEvent.NoNetworkInterfaces -> {
                            NoNetworkInterfacesView(
                                onContinueClick = {
                                    viewModel.handleAction(UiEvent.OnNoNetworkInterfacesContinueClick)
                                },
                            )
                        }
                        SetupEvent.QuasaRix -> {
                            // The loading flag is inverted and passed as enabled, so this step's
                            // controls get enabled = false while viewState.loading is true.
                            QuasaRixView(
                                enabled = !viewState.loading,
                                onConnectToBluetoothClick = {
                                    viewModel.handleAction(UiEvent.OnConnectClick)
                                },
                                onSkipClick = {
                                    viewModel.handleAction(UiEvent.OnConnectSkipClick)
                                },
                            )
                        }
                        SetupEvent.PelmeNix -> {
                            PelmeNixInfoView(
                                continueClick = {
                                    viewModel.handleAction(
                                        UiEvent.OnDelayRegulationsContinueClick
                                    )
                                },
                            )
                        }
                        SetupEvent.CloudSetUpSuccess -> {
                            NetworkConfigurationSuccessView(
                                onContinueClick = {
                                    viewModel.handleAction(UiEvent.OnCloudSetUpSuccessContinueClick)
                                },
                            )
                        }
                        SetupEvent.CloudSetUp -> {
                            // The cloud step uses the same loading-to-enabled rule as the
                            // Bluetooth step.
                            QuabeTecCloudSetupView(
                                enabled = !viewState.loading,
                                onConnectToCloudClick = {
                                    viewModel.handleAction(UiEvent.OnEnableCloudClick)
                                },
                                onSkipClick = {
                                    viewModel.handleAction(UiEvent.OnEnableCloudSkip)
                                },
                            )
                        }
                        is SetupEvent.QuabeTecFlowSuccess -> {
                            // isEndUser picks between the end-user and installer success views.
                            // Each view sends the same UiEvent with the flag passed back, so a tap
                            // on the installer view yields
                            // OnQuabeTecFlowSuccessContinueClick(false).
                            if (state.isEndUser) {
                                QuabeTecSuccessView(
                                    onContinueClick = {
                                        viewModel.handleAction(
                                            UiEvent.OnQuabeTecFlowSuccessContinueClick(true)
                                        )
                                    },
                                )
                            } else {
                                QuabeTecInstallerSuccessView(
                                    onContinueClick = {
                                        viewModel.handleAction(
                                            UiEvent.OnQuabeTecFlowSuccessContinueClick(false)
                                        )
                                    },
                                )
                            }
                        }
                        SetupEvent.AutomaticUpdates -> {
                            QuabeTecAutomaticUpdatesView(
                                onContinue = {
                                    viewModel.handleAction(UiEvent.OnAutomaticUpdatesContinue)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Declared as a NavController extension so the screen can call it on its remembered controller. It
 * only binds that controller and the two callbacks to handleViewEvent.
 */
@Composable
private fun NavController.ViewEventsHandler(
    onNavigateToZalraRia: () -> Unit,
    onNavigateToCaldeRio: () -> Unit,
    viewModel: QuabeTecViewModel,
) {
    // The receiver is given a name so the onEvent lambda passes it explicitly.
    val navController = this
    consumeViewEvents(
        viewModel = viewModel,
        onEvent = { event ->
            handleViewEvent(navController, onNavigateToCaldeRio, onNavigateToZalraRia, event)
        }
    )
}

/**
 * This is an expression-bodied when over NavigationEvent. Note the parameter order: the CaldeRio
 * callback comes before the ZalraRia one, and the positional call above follows this order.
 */
private fun handleViewEvent(
    navController: NavController,
    onNavigateToCaldeRio: () -> Unit,
    onNavigateToZalraRia: () -> Unit,
    event: NavigationEvent
) = when (event) {
    NavigationEvent.ConnectToBluetooth -> {
        // This starts the connection flow with Bluetooth as the type and tags it with the
        // ONBOARDING source.
        navController.navigateToConnectionFlow(
            ConnectionType.BLUETOOTH,
            source = AppScreen.ONBOARDING
        )
    }

    is NavigationEvent.CloseFlow -> {
        // finishScreen decides how the flow is left: CHARGER_LIST calls onNavigateToCaldeRio and
        // SOLRORIA calls onNavigateToZalraRia.
        when (event.finishScreen) {
            ChargerScreen.CHARGER_LIST -> onNavigateToCaldeRio()
            ChargerScreen.SOLRORIA -> onNavigateToZalraRia()
        }
    }

    NavigationEvent.NavigateToGsmSetUp -> {
        // Each GSM setup push uses a new GsmConfigurationState built from its defaults, not a
        // state kept from an earlier visit.
        navController.pushConnectionState(
            GsmConfigurationState()
        )
    }

    // isOnboarding is always true when Wi-Fi setup is opened from this flow.
    NavigationEvent.NavigateToWifiSetUp -> {
        navController.navigateToChargerWifiConnection(
            isOnboarding = true
        )
    }
}

/**
 * Despite its name, this only dispatches UiEvent.OnCreate. It is the create hook's action, so
 * every create event sends that same initial event again.
 */
private fun onConnectivityRetry(
    viewModel: QuabeTecViewModel
) {
    viewModel.handleAction(UiEvent.OnCreate)
}
