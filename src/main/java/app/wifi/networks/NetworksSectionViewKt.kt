/*
 * Renders the Wi-Fi networks section of a screen by switching on an AvailableNetworkState: a
 * scanned list with pull-to-refresh, one of several empty or error layouts, or placeholder cells
 * while a scan runs. NetworksSection is the only public entry point. It picks a branch and passes
 * the caller's callbacks unchanged to private composables, which call them only from click or
 * refresh handlers. isPending changes the title, which gains a tab label above it. For empty
 * results, isPending also swaps the contextual message for a full-height illustration with stacked
 * buttons. The only state held here is the remembered pull-refresh state and the per-row click
 * lambdas; the loading flags come from the caller.
 */
@file:JvmName("NetworksSectionViewKt")

package app.wifi.networks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.di5.ResourceIds
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.Dimens
import app.theme.StateColor
import app.wifi.cell.WifiNetworkCell
import app.wifi.cell.WifiNetwork
import wifi.AvailableNetworkState
import app.text.emoji.DrawableRes
import molecule.button.ButtonMolecule
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonModel as ButtonShortModel

/**
 * Only the WithData branch receives onViewAction and onPullToRefresh, and only the two
 * empty-result branches receive onRestartCharger and onRefreshNetworks, so each callback is
 * reachable just from the layout that can fire it.
 */
@Composable
fun NetworksSection(
    state: AvailableNetworkState,
    isRestartingCharger: Boolean,
    isPending: Boolean,
    onViewAction: (WifiViewEvent) -> Unit,
    onPullToRefresh: () -> Unit,
    onRestartCharger: () -> Unit,
    onRefreshNetworks: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(color = StateColor.SurfacePrimary.getColor()),
    ) {
        when (state) {
            is AvailableNetworkState.WithData -> {
                NetworksTitle(isPending)
                AvailableNetworks(state, onViewAction, onPullToRefresh)
            }

            is AvailableNetworkState.NoWifiNetworksFound -> {
                // While pending, no section title is drawn, so the onboarding illustration's own
                // title heads the section; otherwise the title is drawn without the tab label.
                if (!isPending) NetworksTitle(false)
                WifiNetworksEmptyState(
                    isRestartingCharger = isRestartingCharger,
                    canRestartCharger = state.showRestartOption,
                    isPending = isPending,
                    showScanAgainButton = false,
                    onRestartCharger = onRestartCharger,
                    onRefreshNetworks = onRefreshNetworks,
                )
            }

            is AvailableNetworkState.ScanError -> {
                if (!isPending) NetworksTitle(false)
                WifiNetworksEmptyState(
                    isRestartingCharger = isRestartingCharger,
                    canRestartCharger = state.showRestartOption,
                    isPending = isPending,
                    showScanAgainButton = true,
                    onRestartCharger = onRestartCharger,
                    onRefreshNetworks = onRefreshNetworks,
                )
            }

            AvailableNetworkState.Scanning -> {
                NetworksTitle(isPending)
                ScanningNetworks()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AvailableNetworks(
    state: AvailableNetworkState.WithData,
    onViewAction: (WifiViewEvent) -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // refreshing is fixed at false, so the indicator follows the drag and springs back after
    // release. It never stays visible while the refresh that onPullToRefresh starts is still
    // running.
    val pullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = onPullToRefresh)
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState).testTag("rcvNetworks"),
    ) {
        LazyColumn {
            items(state.networks) { network ->
                // Networks without a name fall back to a placeholder label
                val ssid = network.ssid ?: stringResource(ResourceIds.dash)
                val isSecured = network.isSecured
                // The cell receives a bucketed strength from fromSignal rather than the raw signal
                // value.
                val signal = WifiNetwork.SignalStrength.fromSignal(network.signal)
                // Keyed on onViewAction, ssid and isSecured, so the click lambda keeps its
                // identity across recompositions unless one of these changes. Select carries the
                // scanned ssid, so a nameless network sends no event.
                val scannedSsid = network.ssid
                val onClick = remember(onViewAction, scannedSsid, isSecured) {
                    {
                        scannedSsid?.let {
                            onViewAction(WifiViewEvent.NetworkListEvent.OnAvailableNetworkClicked(it, isSecured))
                        }
                        // The explicit Unit makes the lambda's type () -> Unit, because the ?.let
                        // expression alone would evaluate to Unit?.
                        Unit
                    }
                }
                // The cell shows the placeholder name for a nameless network, but its action still
                // checks the raw ssid, so that row shows up yet does nothing when tapped.
                WifiNetworkCell(
                    WifiNetwork.NetworkItem(
                        ssid = ssid,
                        strength = signal,
                        isSecured = isSecured,
                        action = onClick,
                    ),
                    modifier = Modifier.testTag("cllNetwork"),
                )
            }
        }
        // Declared after the LazyColumn inside the Box, so it draws on top of the list at the top
        // centre.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun NetworksTitle(isPending: Boolean) {
    Column {
        if (isPending) {
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
            LabelAtom(
                text = stringResource(ResourceIds.Tab_WiFi),
                modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                style = LabelStyle.SectionTitle,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        LabelAtom(
            text = stringResource(ResourceIds.wifiNetworksTitle),
            modifier = Modifier.padding(horizontal = Dimens.contentPadding),
            style = LabelStyle.SectionTitle,
        )
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

@Composable
private fun WifiNetworksEmptyState(
    isRestartingCharger: Boolean,
    canRestartCharger: Boolean,
    isPending: Boolean,
    showScanAgainButton: Boolean,
    onRestartCharger: () -> Unit,
    onRefreshNetworks: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding is appended to the caller's modifier, so whatever layout the caller
    // set is kept and the padding is applied after it.
    val content = modifier.padding(horizontal = Dimens.contentPadding)

    Column(modifier = content) {
        // Branch order sets priority: restart availability first, then isPending, then the
        // scan-again flag. For example, canRestartCharger=false, isPending=true goes to onboarding
        // with only a refresh button, whatever showScanAgainButton is. canRestartCharger=false,
        // isPending=false, showScanAgainButton=false falls through to the empty view.
        when {
            canRestartCharger -> {
                if (isPending) {
                    // Pending with restart allowed: full-height illustration with a restart button
                    // above a secondary refresh button.
                    NoNetworksFoundOnboarding {
                        NoWifiNetworksFoundActionButtons(
                            restartCharger = true,
                            isLoading = isRestartingCharger,
                            onRestartCharger = onRestartCharger,
                            onRefreshNetworks = onRefreshNetworks,
                            modifier = Modifier,
                        )
                    }
                } else {
                    // Not pending with restart allowed: one accented message whose main action
                    // restarts the charger and whose secondary action rescans. While
                    // isRestartingCharger is true, both give way to a loading mode.
                    ScanAgainOrRestartContextualMessage(
                        isLoading = isRestartingCharger,
                        onSecondaryAction = onRefreshNetworks,
                        onMainAction = onRestartCharger,
                    )
                }
            }

            isPending -> {
                NoNetworksFoundOnboarding {
                    NoWifiNetworksFoundActionButtons(
                        restartCharger = false,
                        isLoading = isRestartingCharger,
                        onRestartCharger = onRestartCharger,
                        onRefreshNetworks = onRefreshNetworks,
                        modifier = Modifier,
                    )
                }
            }

            showScanAgainButton -> {
                ScanAgainContextualMessage(onRefreshNetworks)
            }

            else -> {
                ScanAgainEmptyView(onRefreshNetworks)
            }
        }
    }
}

@Composable
private fun NoNetworksFoundOnboarding(
    content: @Composable () -> Unit,
) {
    // fillMaxSize plus the weight on the illustration lets it take all height the buttons don't
    // need, pushing the content lambda and the trailing spacer to the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        IllustrationBoxMolecule(
            IllustrationBoxModel(
                title = stringResource(ResourceIds.notFoundNetworkTitle),
                subtitle = stringResource(ResourceIds.notFoundNetworkDescription),
                illustrationType = ImageVisual.ImageType(imageResId = DrawableRes.noWifiNetworksIllustration),
                testTag = "ibmNoWifiNetworksFound",
            ),
            modifier = Modifier.testTag("ibmNoWifiNetworksFound").weight(1f),
        )
        // The slot is placed between the illustration and the bottom spacer, so the caller's
        // buttons always sit just above that gap.
        content()
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    }
}

@Composable
private fun NoWifiNetworksFoundActionButtons(
    restartCharger: Boolean,
    isLoading: Boolean,
    onRestartCharger: () -> Unit,
    onRefreshNetworks: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
    ) {
        // When restart is offered, restart is the primary button and refresh drops to secondary;
        // otherwise refresh alone becomes primary. Spacing between the buttons comes from
        // spacedBy, not spacers.
        if (restartCharger) {
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(ResourceIds.restartChargerButton),
                    style = ButtonStyle.Primary,
                    showLoading = isLoading,
                    enabled = !isLoading,
                    onClick = onRestartCharger,
                ),
                modifier = Modifier.background(color = StateColor.SurfacePrimary.getColor())
                    .fillMaxWidth().testTag("btnRestartCharger"),
            )
            RefreshNetworksButton(
                triggerStyle = ButtonStyle.Secondary,
                onClickRefresh = onRefreshNetworks,
            )
        } else {
            RefreshNetworksButton(
                triggerStyle = ButtonStyle.Primary,
                onClickRefresh = onRefreshNetworks,
            )
        }
    }
}

@Composable
private fun ScanAgainContextualMessage(onClickRefresh: () -> Unit) {
    // Single-button accented message used for a scan error when neither restart nor pending
    // applies; its description differs from the plain not-found illustration.
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(ResourceIds.notFoundNetworkTitle),
                description = stringResource(ResourceIds.notFoundNetworkProcessFailedDescription),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(ResourceIds.refreshNetworksButton),
                    action = onClickRefresh,
                ),
            ),
            type = MessageType.Accent,
        ),
    )
}

@Composable
private fun ScanAgainEmptyView(onClickRefresh: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No testTag is passed here, unlike the onboarding illustration, so tests can tell the two
        // empty layouts apart.
        IllustrationBoxMolecule(
            IllustrationBoxModel(
                title = stringResource(ResourceIds.notFoundNetworkTitle),
                subtitle = stringResource(ResourceIds.notFoundNetworkDescription),
                illustrationType = ImageVisual.ImageType(imageResId = DrawableRes.noWifiNetworksIllustration),
            ),
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        // Uses the short button model with a refresh icon instead of the full-width ButtonMolecule
        // used in the onboarding layout.
        ButtonShortMolecule(
            model = ButtonShortModel(
                text = stringResource(ResourceIds.refreshNetworksButton),
                style = ButtonStyle.Primary,
                iconRes = DrawableRes.refreshIcon,
                onClick = onClickRefresh,
            ),
        )
    }
}

@Composable
private fun RefreshNetworksButton(triggerStyle: ButtonStyle, onClickRefresh: () -> Unit) {
    // Both refresh variants share the "btnScanAgain" tag and differ only in style, primary or
    // secondary.
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(ResourceIds.refreshNetworksButton),
            style = triggerStyle,
            onClick = onClickRefresh,
        ),
        modifier = Modifier.background(color = StateColor.SurfacePrimary.getColor())
            .fillMaxWidth().testTag("btnScanAgain"),
    )
}

@Composable
private fun ScanAgainOrRestartContextualMessage(
    isLoading: Boolean,
    onSecondaryAction: () -> Unit,
    onMainAction: () -> Unit,
) {
    // The description comes from a different resource than the one ScanAgainContextualMessage
    // uses, though both share the not-found title.
    val title = stringResource(ResourceIds.notFoundNetworkTitle)
    val subtitle = stringResource(ResourceIds.noNetworkProcessFailedDescription)

    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = title,
                description = subtitle,
                mode = if (isLoading) {
                    MessageConfig.VerticalConfig.VerticalMode.Loading
                } else {
                    MessageConfig.VerticalConfig.VerticalMode.TwoButtons(
                        mainActionText = stringResource(ResourceIds.restartChargerButton),
                        secondaryActionText = stringResource(ResourceIds.refreshNetworksButton),
                        secondaryAction = onSecondaryAction,
                        mainAction = onMainAction,
                    )
                },
            ),
            type = MessageType.Accent,
        ),
    )
}

@Composable
private fun ScanningNetworks() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // Four placeholder cells stand in for results during a scan, inside a vertically
        // scrollable column so they can still be scrolled on a short screen.
        repeat(4) { WifiNetworkCell(WifiNetwork.EmptyNetwork) }
    }
}
