/*
 * Builds the Wi-Fi networks screen as a Scaffold with a top bar, a snackbar host and a
 * connectivity-aware body. A fixed map of named actions, each sending one WifiViewEvent through
 * onViewAction, goes to ConnectivityAwareContainer. The map the container hands back to its
 * content lambda becomes wrappedActions for WifiNetworksContent. The onboarding and restarting
 * flags on the view state change the top bar's style and whether back is allowed.
 */
package app.wifi.networks

import app.util5.toImmutableMap
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.di5.ResourceIds
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionViewState
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent
import galsaro.ConnectivityAwareContainer

/**
 * scrollState always goes to the top bar, but scrollBehavior is used only in the Large config
 * outside onboarding. Back is disabled while isRestarting is true; when enabled, a click sends
 * OnBackPressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WifiNetworksView(
    viewState: ChargerWifiConnectionViewState,
    onViewAction: (WifiViewEvent) -> Unit,
    navController: NavHostController,
    scrollState: ScrollState,
    snackbarHostState: SnackbarHostState,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
) {
    // Created once; the actions keep the first onViewAction they were composed with
    val connectivityActions = remember {
        // These six keys are exactly the ones WifiNetworksContent looks up. Renaming a key on only
        // one side turns that control into a silent no-op.
        mapOf(
            "enableWifi" to { onViewAction(WifiViewEvent.NetworkListEvent.OnEnableWifi) },
            "disableWifi" to { onViewAction(WifiViewEvent.NetworkListEvent.OnDisableWifi) },
            "pullToRefresh" to { onViewAction(WifiViewEvent.NetworkListEvent.OnPullToRefreshAvailableNetworks) },
            "tryAgain" to { onViewAction(WifiViewEvent.OnTryAgainClicked) },
            "restartCharger" to { onViewAction(WifiViewEvent.OnChargerRestartClicked) },
            "scanAvailableNetworksAgain" to { onViewAction(WifiViewEvent.NetworkListEvent.OnScanAgainAvailableNetworksClicked) },
        ).toImmutableMap()
    }

    // Scaffold padding goes to ConnectivityAwareContainer, while the caller's modifier is applied to
    // the content Column inside it.
    Scaffold(
        topBar = {
            topBarMolecule(
                topBarModel =
                TopBarModel(
                    title = stringResource(ResourceIds.wifiNetworksTitle),
                    config =
                    when {
                        // For example, isOnboarding = true gives a left-aligned bar that ignores
                        // scrollBehavior. isOnboarding = false gives the Large bar, which
                        // collapses with scrollBehavior as content scrolls.
                        viewState.isOnboarding -> TopBarConfig.LeftAligned
                        else -> TopBarConfig.Large(scrollBehavior)
                    },
                    isBackEnabled = !viewState.isRestarting,
                    onBackClick = { onViewAction(WifiViewEvent.OnBackPressed) },
                ),
                scrollState = scrollState,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        ConnectivityAwareContainer(
            parentNavController = navController,
            modifier = Modifier.padding(paddingValues),
            actions = connectivityActions,
        ) { actions ->
            WifiNetworksContent(
                modifier = modifier,
                viewState = viewState,
                navController = navController,
                onViewAction = onViewAction,
            ).RenderWifiContent(actions)
        }
    }
}
