/*
 * Draws the top status area of the Wi-Fi networks screen, chosen by the view state in
 * WifiNetworksState: a spinner while checking, a troubleshooting illustration with action buttons
 * on a load error, a not-available view for unavailable or read-only states, and nothing once info
 * is checked. InitialCheckingStateSection is the only entry point. It passes the caller's modifier
 * and callbacks down to the private composables, and the error branch hands its buttons to
 * WifiConnectionErrorActionButtons and TryAgainButton. One flag, restartButtonEnabled, sets both
 * the restart button's loading indicator and whether try-again can be pressed.
 */
package app.wifi.networks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.config3.NotAvailableView
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.di5.ResourceIds
import app.text.emoji.DrawableRes
import app.theme.AppColors
import app.theme.Dimens
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.util5.doNothing
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import wifi.ViewState
import wifi.WifiNetworksState

@Composable
internal fun InitialCheckingStateSection(
    state: WifiNetworksState,
    restartButtonEnabled: Boolean,
    navHostController: NavHostController,
    onRestartCharger: () -> Unit,
    onTryAgainClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Binding the state to a local val reads viewState once and lets the is-branches smart-cast,
    // so showRestartOption and reason can be read directly.
    when (val viewState = state.viewState) {
        ViewState.CheckingInfo -> {
            CheckingConnectionState(modifier = modifier)
        }

        is ViewState.LoadError -> {
            // The caller's modifier goes into the child unchanged, and the child adds its own size
            // and padding.
            ErrorWifiConnectionState(
                showRestart = viewState.showRestartOption,
                restartButtonEnabled = restartButtonEnabled,
                onRestartCharger = onRestartCharger,
                onTryAgainClicked = onTryAgainClicked,
                modifier = modifier,
            )
        }

        // InfoChecked draws nothing, so no spacing or padding from the modifier appears either.
        ViewState.InfoChecked -> doNothing()

        is ViewState.NotAvailable -> {
            // Only this branch and the read-only one add spacing padding on top of the caller's
            // modifier. The loading and error views apply their padding themselves.
            NotAvailableView(
                navHostController = navHostController,
                modifier = modifier.padding(Dimens.spacing),
                notAvailableReason = viewState.reason,
            )
        }

        is ViewState.ReadOnly -> {
            // Uses the same view as NotAvailable, told apart only by passing readOnlyReason
            // instead of notAvailableReason.
            NotAvailableView(
                navHostController = navHostController,
                modifier = modifier.padding(Dimens.spacing),
                readOnlyReason = viewState.reason,
            )
        }
    }
}

@Composable
private fun CheckingConnectionState(modifier: Modifier = Modifier) {
    // fillMaxSize with Arrangement.Center places the spinner and label in the middle of all
    // available space. The two padding calls add up, so the top gets spacing and the sides get
    // spacing.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.spacing)
            .padding(top = Dimens.spacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed square limits the progress indicator to loaderSize in both directions.
        Box(
            modifier = Modifier
                .width(Dimens.loaderSize)
                .height(Dimens.loaderSize),
        ) {
            CircularProgressIndicator(color = AppColors.Accent.Default.color)
        }
        LabelAtom2(
            text = stringResource(ResourceIds.wifiCheckingConnection),
            style = LabelStyle.LabelStyleM,
            modifier = Modifier.padding(top = Dimens.spacing),
        )
    }
}

@Composable
private fun ErrorWifiConnectionState(
    showRestart: Boolean,
    restartButtonEnabled: Boolean,
    onRestartCharger: () -> Unit,
    onTryAgainClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(Dimens.spacing),
    ) {
        // weight(1f) gives the illustration all the height the buttons don't need, which keeps the
        // buttons at the bottom of the padded column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            IllustrationBox(
                model = IllustrationBoxModel(
                    illustrationType = ImageVisual.ImageType(
                        imageResId = DrawableRes.wifiTroubleshooting,
                    ),
                    title = stringResource(ResourceIds.wifiTroubleshootingTitle),
                    subtitle = stringResource(ResourceIds.wifiTroubleshootingDescription),
                    testTag = "ibmWifiTroubleshooting",
                ),
            )
        }

        // A fresh Modifier is passed because the caller's modifier is already applied to the outer
        // Column.
        WifiConnectionErrorActionButtons(
            showRestart = showRestart,
            restartButtonEnabled = restartButtonEnabled,
            onRestartCharger = onRestartCharger,
            onTryAgainClicked = onTryAgainClicked,
            modifier = Modifier,
        )
    }
}

@Composable
private fun WifiConnectionErrorActionButtons(
    showRestart: Boolean,
    restartButtonEnabled: Boolean,
    onRestartCharger: () -> Unit,
    onTryAgainClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
    ) {
        // With restart offered, restart is the primary button and try-again becomes secondary.
        // Without it, try-again alone is shown as primary and is always enabled.
        if (showRestart) {
            // While restartButtonEnabled is true, this button shows loading and the try-again
            // button below is disabled. Try-again can't be pressed during that time.
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(ResourceIds.restartCharger),
                    style = ButtonStyle.Primary,
                    showLoading = restartButtonEnabled,
                    onClick = onRestartCharger,
                ),
                modifier = Modifier
                    .background(AppColors.Background.Default.color)
                    .testTag("btnRestartCharger")
                    .fillMaxWidth(),
            )

            // Disabled exactly when the restart button is showing loading, because the flag is
            // inverted.
            TryAgainButton(
                style = ButtonStyle.Secondary,
                enabled = !restartButtonEnabled,
                onClick = onTryAgainClicked,
            )
        } else {
            TryAgainButton(
                style = ButtonStyle.Primary,
                onClick = onTryAgainClicked,
            )
        }
    }
}

@Composable
private fun TryAgainButton(
    style: ButtonStyle,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Both call sites get the same btnTryAgain test tag, so tests find the try-again button the
    // same way whether or not restart is shown.
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(ResourceIds.tryAgain),
            style = style,
            enabled = enabled,
            onClick = onClick,
        ),
        modifier = Modifier
            .testTag("btnTryAgain")
            .background(AppColors.Background.Default.color)
            .fillMaxWidth(),
    )
}
