/*
 * Lays out the body of the Wi-Fi screen as one full-size column. Its sections stack in a fixed
 * order: the initial checking section, an optional Wi-Fi toggle, the animated current network, and
 * the available networks list. Every value comes from the view state captured at construction.
 * Button callbacks arrive in two ways: named lambdas looked up in the wrappedActions map, and
 * onViewAction passed straight to the sections that send their own events. A missing map key falls
 * back to an empty lambda, so the section still renders but that control does nothing.
 */
package app.wifi.networks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.theme.StateColor
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionViewState
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent

/**
 * Holds no state of its own. The screen builds a new instance on each composition, so the
 * constructor values always reflect the latest state.
 */
internal class WifiNetworksContent(
    private val modifier: Modifier,
    private val viewState: ChargerWifiConnectionViewState,
    private val navController: NavHostController,
    private val onViewAction: (WifiViewEvent) -> Unit,
) {
    /**
     * wrappedActions keys must match the literal strings read here. A key missing on the caller's
     * side fails silently as a no-op, not as an error.
     */
    @Composable
    fun RenderWifiContent(wrappedActions: Map<String, () -> Unit>) {
        // The caller's modifier comes first, so its constraints apply before fillMaxSize and the
        // surface background. Top arrangement adds no gaps, so spacing comes only from the
        // sections, such as the current network's top padding.
        Column(
            modifier =
            modifier
                .fillMaxSize()
                .background(StateColor.SurfacePrimary.color),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // restartCharger is also looked up again further down for the networks section, so
            // both sections trigger the same action.
            val onRestartCharger = wrappedActions["restartCharger"] ?: { }
            val onTryAgain = wrappedActions["tryAgain"] ?: { }
            InitialCheckingStateSection(
                state = viewState.wifiNetworkState,
                restartButtonEnabled = viewState.isRestarting,
                navHostController = navController,
                onRestartCharger = onRestartCharger,
                onTryAgainClicked = onTryAgain,
            )

            // WiFi Toggle (show only when not onboarding and there's a connection state)
            if (!viewState.isOnboarding && viewState.wifiNetworkState.wifiConnectionState != null) {
                // The !! rests on the null check in the if above. Both read the same viewState
                // during this composition.
                WifiConnectionToggleSection(
                    state = viewState.wifiNetworkState.wifiConnectionState!!,
                    isLoading = viewState.isRestarting,
                    enableWifi = wrappedActions["enableWifi"] ?: { },
                    disableWifi = wrappedActions["disableWifi"] ?: { },
                )
            }

            // Current Network Animation Wrapper
            AnimatedVisibility(
                visible = viewState.wifiNetworkState.currentNetwork != null,
            ) {
                // Built inside AnimatedVisibility, so the fade and expand wrap the section. The
                // animated content repeats the currentNetwork null check on the same viewState.
                WifiNetworksAnimatedContent(
                    viewState = viewState,
                    onViewAction = onViewAction,
                ).RenderAnimatedContent()
            }

            // Available Networks Section
            viewState.wifiNetworkState.availableNetworkState?.let { availableNetworks ->
                NetworksSection(
                    state = availableNetworks,
                    isRestartingCharger = viewState.isRestarting,
                    isPending = viewState.isOnboarding,
                    onViewAction = onViewAction,
                    onPullToRefresh = wrappedActions["pullToRefresh"] ?: { },
                    onRestartCharger = wrappedActions["restartCharger"] ?: { },
                    onRefreshNetworks = wrappedActions["scanAvailableNetworksAgain"] ?: { },
                )
            }
        }
    }
}
