/*
 * Shows the section for the network the device is on: a top spacer, a padded section title, then
 * one WifiNetworkCell built from the given WifiNetworkUiModel. The raw signal is mapped to a
 * SignalStrength bucket, a missing SSID becomes a placeholder name, and tapping the cell reports
 * OnActiveNetworkClicked through onViewAction.
 */
package app.wifi.networks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.wifi.cell.WifiNetwork
import app.wifi.cell.WifiNetworkCell
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.WifiViewEvent
import app.wifi.model.WifiNetworkUiModel
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.di5.ResourceIds
import app.theme.Dimens

@Composable
fun CurrentNetworkSection(
    currentNetwork: WifiNetworkUiModel,
    onViewAction: (WifiViewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(Dimens.sectionTopSpacing))

        val title = stringResource(ResourceIds.current_network_title)
        // A description appears only when the signal falls in the LOW bucket; in any other bucket
        // it is null, so the cell shows no description line.
        val description = if (WifiNetwork.SignalStrength.fromSignal(currentNetwork.signal) == WifiNetwork.SignalStrength.LOW) {
            stringResource(id = ResourceIds.low_signal_description)
        } else {
            null
        }

        // Fall back to a placeholder name when the SSID is unknown
        val ssid: String = currentNetwork.ssid ?: stringResource(id = ResourceIds.unknown_network_name)
        val signal = WifiNetwork.SignalStrength.fromSignal(currentNetwork.signal)
        val isSecured = currentNetwork.isSecured

        // Only the title gets horizontal padding here; the cell below is placed with no padding.
        LabelAtom(
            text = title,
            style = LabelStyle.SectionTitle,
            modifier = Modifier.padding(
                horizontal = Dimens.horizontalPadding
            )
        )

        // The click always sends the same OnActiveNetworkClicked event and carries no network
        // data. The "cllConnectedTo" tag is what UI tests use to find this cell, so renaming it
        // breaks those lookups.
        WifiNetworkCell(
            model = WifiNetwork.NetworkItem(
                ssid = ssid,
                strength = signal,
                isSecured = isSecured,
                action = {
                    onViewAction(
                        WifiViewEvent.NetworkListEvent.OnActiveNetworkClicked
                    )
                },
                description = description
            ),
            modifier = Modifier.testTag("cllConnectedTo")
        )
    }
}
