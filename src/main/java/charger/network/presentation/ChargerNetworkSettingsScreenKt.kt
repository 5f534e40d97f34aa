/*
 * Shows a network-settings screen with one navigation cell for each connection type in the view
 * state, and sends each tap to the view model as a NetworkSettingsAction. The view model replies
 * with NetworkSettingsEvent values, which handleNavigationEvent turns into the back callback, an
 * in-app route for Ethernet, or a separate activity for mobile or Wi-Fi. The public overload
 * collects state and events from the view model. The private overload only renders, taking plain
 * state and a callback. One navController is shared by the event handler and the nav host that
 * wraps the Scaffold.
 */
package charger.network.presentation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.ui.navigationcell.NavigationCellMolecule as NavigationCell
import app.ui.navigationcell.NavigationCellModel
import charger.network.presentation.ChargerNetworkSettingsViewState.ConnectionType
import com.google.common.collect.ImmutableList
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionActivity
import app.util.consumeViewEvents
import app.util.ComposeOnStart as ScreenShownEffect
import designsystem.DesignResources
import ethernet.navigateToEthernetSettings
import app.util5.openActivity as launchActivity
import app.util5.startIntent as launchIntent
import networksettings.ChargerNetworkSettingsNavHost as NetworkSettingsNavHost
import app.toast.ToastSnackBarHost
import strings.StringResources
import app.theme.AppColors
import app.topbar2.TopBarMolecule
import app.topbar2.TopBarModel
import app.topbar2.TopBarConfig

@Composable
fun ChargerNetworkSettingsScreen(
    viewModel: NetworkSettingsViewModel =
        hiltViewModel(),
    onNavigateBack: () -> Unit
) {
    // OnViewCreated is sent through ScreenShownEffect before the state and events below are read,
    // so the view model can start preparing viewState.
    ScreenShownEffect { viewModel.handleAction(NetworkSettingsAction.OnViewCreated) }

    // Activity launches are skipped when the context is not an Activity
    val activity = LocalContext.current as? Activity
    // The controller is remembered here, above both its users, so the Ethernet route is pushed
    // onto the same controller that NetworkSettingsNavHost is given.
    val navController = rememberNavController()

    // Each event is passed to handleNavigationEvent along with the shared controller, the activity
    // (which may be null) and the back callback.
    viewModel.consumeViewEvents { event ->
        handleNavigationEvent(event, navController, activity, onNavigateBack)
    }

    // Collection follows the lifecycle, and each new state recomposes the private overload with
    // the new connection types.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    ChargerNetworkSettingsScreen(
        navController = navController,
        viewState = viewState,
        onViewAction = viewModel::handleAction
    )
}

/**
 * Back and Ethernet need no activity; only the mobile and Wi-Fi cases start a new activity, so
 * only they depend on the activity.
 */
private fun handleNavigationEvent(
    event: NetworkSettingsEvent,
    navController: NavHostController,
    activity: Activity?,
    onNavigateBack: () -> Unit
) {
    when (event) {
        NetworkSettingsEvent.NavigateBack -> onNavigateBack.invoke()
        NetworkSettingsEvent.GoToEthernetSettings -> navigateToEthernetSettings(navController)
        NetworkSettingsEvent.GoToMobileSettings -> {
            // With a null activity this event is dropped without error.
            activity?.let { activity ->
                activity.launchActivity(ChargerPriveRioActivity::class.java)
            }
        }

        NetworkSettingsEvent.GoToWifiSettings -> {
            // The Wi-Fi intent is built with the activity as context and false as its second
            // argument, and like the mobile case it is dropped when there is no activity.
            activity?.let { activity ->
                activity.launchIntent(
                    ChargerWifiConnectionActivity.createIntent(
                        activity,
                        false
                    )
                )
            }
        }
    }
}

/**
 * exitUntilCollapsedScrollBehavior and rememberTopAppBarState are experimental Material3 APIs,
 * which is why the opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChargerNetworkSettingsScreen(
    navController: NavHostController,
    viewState: ChargerNetworkSettingsViewState,
    onViewAction: (NetworkSettingsAction) -> Unit
) {
    // Remembered so the same host state survives recomposition, and it is handed only to
    // ToastSnackBarHost.
    val snackbarHostState = remember { SnackbarHostState() }
    // The large bar collapses as the content scrolls because the Scaffold's nestedScroll modifier
    // feeds scroll deltas into this behavior. Without that modifier the bar stays expanded.
    val scrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
            rememberTopAppBarState()
        )

    NetworkSettingsNavHost(navController) {
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = stringResource(StringResources.networkSettingsTitle),
                        config = TopBarConfig.Large(scrollBehavior),
                        onBackClick = { onViewAction(NetworkSettingsAction.OnBackPressed) }
                    )
                )
            },
            snackbarHost = {
                ToastSnackBarHost(
                    snackbarHostState
                )
            }
        ) { paddingValues ->
            Content(
                connectionTypes = viewState.connectionTypes,
                onViewAction = onViewAction,
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .background(AppColors.ScreenBackground.color)
            )
        }
    }
}

@Composable
private fun Content(
    connectionTypes: ImmutableList<ConnectionType>,
    onViewAction: (NetworkSettingsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll lets long lists scroll, and its nested scroll events reach the Scaffold's
    // connection, which collapses the top bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Cells appear in list order. An empty list gives an empty column, and a duplicated type
        // gives a duplicated cell.
        connectionTypes.forEach { connectionType ->
            when (connectionType) {
                ConnectionType.WIFI -> {
                    // Test tags are matched as exact strings, so renaming one changes what a test
                    // lookup must use.
                    ConnectionNavigationCell(
                        titleRes = StringResources.wifiTitle,
                        descriptionRes = DesignResources.wifi,
                        testTag = "cllWifi",
                        onOptionSelected = { onViewAction(NetworkSettingsAction.OnWifiSettingsClicked) }
                    )
                }

                ConnectionType.MOBILE -> {
                    ConnectionNavigationCell(
                        titleRes = StringResources.mobileTitle,
                        descriptionRes = DesignResources.mobile,
                        testTag = "cll3G",
                        onOptionSelected = { onViewAction(NetworkSettingsAction.OnMobileSettingsClicked) }
                    )
                }

                ConnectionType.ETHERNET -> {
                    ConnectionNavigationCell(
                        titleRes = StringResources.ethernetTitle,
                        descriptionRes = DesignResources.ethernet,
                        testTag = "cllEthernet",
                        onOptionSelected = { onViewAction(NetworkSettingsAction.OnEthernetSettingsClicked) }
                    )
                }
            }
        }
    }
}

/**
 * descriptionRes is passed to the Icon variant, not shown as text; only titleRes is resolved to a
 * string here.
 */
@Composable
private fun ConnectionNavigationCell(
    titleRes: Int,
    descriptionRes: Int,
    testTag: String,
    onOptionSelected: () -> Unit
) {
    // The action lambda calls onOptionSelected on each tap, which sends the matching action to the
    // view model.
    NavigationCell(
        model =
            NavigationCellModel(
                title = stringResource(titleRes),
                variant =
                    NavigationCellModel.Variant.Icon(
                        descriptionRes
                    ),
                action = { onOptionSelected() }
            ),
        modifier =
            Modifier.testTag(testTag)
    )
}
