/*
 * Shows the Wi-Fi status row as a toggle cell whose checked state, click handler and enabled flag
 * are picked from the current WifiConnectionState. In the stable states a click calls the opposite
 * action (Enabled calls disableWifi, Disabled calls enableWifi), and the toggle is disabled while
 * isLoading is true. In the transitional states the cell shows a loading look with an empty click
 * handler, and a centered spinner is emitted after it.
 */
package app.wifi.networks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import privorio.uikit.togglecell.ToggleCellMolecule
import privorio.uikit.togglecell.ToggleCellMoleculeModel
import wifi.WifiConnectionState

/**
 * Emits one composable for the stable states and two (the cell, then the spinner) for the
 * transitional ones, so the caller's layout decides where the spinner appears.
 */
@Composable
internal fun WifiConnectionToggleSection(
    state: WifiConnectionState,
    isLoading: Boolean,
    enableWifi: () -> Unit,
    disableWifi: () -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(ResourceIds.wifiStatusTitle)
    val description = stringResource(ResourceIds.wifiStatusDescription)
    // The caller's modifier comes first and the test tag is appended, so every branch carries the
    // same tag for UI tests.
    val statusModifier = modifier.then(Modifier.testTag("cllWifiStatus"))

    when (state) {
        // The new checked value passed to the callback is ignored; the cell shows only what state
        // says.
        WifiConnectionState.Enabled -> ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = title,
                isChecked = true,
                description = description,
            ),
            onCheckedChange = { disableWifi() },
            modifier = statusModifier,
            enabled = !isLoading
        )

        WifiConnectionState.Disabled -> ToggleCellMolecule(
            model = ToggleCellMoleculeModel(
                title = title,
                isChecked = false,
                description = description,
            ),
            onCheckedChange = { enableWifi() },
            modifier = statusModifier,
            enabled = !isLoading,
        )

        // While a change is in progress the toggle does nothing and a spinner is shown.
        is WifiConnectionState.Enabling -> {
            // Here enabled is left at the cell's default, while the Disabling branch passes
            // enabled = false.
            ToggleCellMolecule(
                model = ToggleCellMoleculeModel(
                    title = title,
                    isChecked = true,
                    description = description,
                    isLoading = true,
                ),
                onCheckedChange = { },
                modifier = statusModifier,
            )
            // The spinner is a sibling of the cell, not part of it.
            CircularProgress()
        }

        is WifiConnectionState.Disabling -> {
            ToggleCellMolecule(
                model = ToggleCellMoleculeModel(
                    title = title,
                    isChecked = false,
                    description = description,
                    isLoading = true,
                ),
                onCheckedChange = { },
                modifier = statusModifier,
                enabled = false,
            )
            CircularProgress()
        }
    }
}

@Composable
private fun CircularProgress() {
    // Full width with centered alignment places the fixed-size box in the horizontal middle of the
    // row.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The box is Dimens.progressSize on each side and centers the indicator inside it.
        Box(
            modifier = Modifier
                .width(Dimens.progressSize)
                .height(Dimens.progressSize),
            contentAlignment = Alignment.Center,
        ) {
            // The color comes from the theme's highlight state color, and no size is passed here.
            CircularProgressIndicator(
                color = StateColor.FillHighlight.value(),
            )
        }
    }
}
