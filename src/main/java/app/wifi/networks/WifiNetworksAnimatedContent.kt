/*
 * Shows the current network section of the Wi-Fi screen. It adds top spacing from the section
 * above and animates size changes with the shared tween spec. It takes its data from the view
 * state and passes user actions straight to onViewAction.
 */
package app.wifi.networks

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.uikit.compose.AnimationSpecs
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionViewState
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent

internal class WifiNetworksAnimatedContent(
    private val viewState: ChargerWifiConnectionViewState,
    private val onViewAction: (WifiViewEvent) -> Unit,
) {
    @Composable
    fun RenderAnimatedContent() {
        // Nothing is drawn while currentNetwork is null. The section appears only once the state
        // carries a network.
        viewState.wifiNetworkState.currentNetwork?.let { currentNetwork ->
            CurrentNetworkSection(
                currentNetwork = currentNetwork,
                onViewAction = onViewAction,
                modifier =
                Modifier
                    .padding(top = Dimens.sectionSpacing)
                    .animateContentSize(animationSpec = AnimationSpecs.tweenSpec()),
            )
        }
    }
}
