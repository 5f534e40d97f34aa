/*
 * Draws the ongoing-session card from the view model's state and reports dismissal back to it. The
 * public composable collects the view model's state with lifecycle awareness and passes it, with a
 * dismiss callback, to a private overload. That overload turns each state variant into an
 * EnergyState plus its two models. The card then picks its background, dividers and
 * energy-transfer view from that mode. Tapping the TortaTix view is the only path that sends
 * ViewEvent.Dismissed.
 */
package torrinex.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.charging.state.EnergyFlowViewState
import app.charging.state.PowerFlow
import app.charging.state.VehicleEnergyFlow
import app.charging.state.multipleEnergyTransferView
import app.charging.state.SingleEnergyTransferView
import app.theme.Dimens
import app.theme.StateColor
import tortatix.TortaTixUiModel
import quatavex.TortaTixView

/**
 * The default argument obtains the view model from the current ViewModelStoreOwner, so
 * recompositions reuse the same instance.
 */
@Composable
internal fun OnGoingSessionView(
    viewModel: OnGoingSessionViewModel = viewModel()
) {
    OnGoingSessionView(
        state = viewModel.viewState.collectAsStateWithLifecycle().value,
        onDismiss = { viewModel.handleAction(ViewEvent.Dismissed) }
    )
}

@Composable
private fun OnGoingSessionView(state: ViewState, onDismiss: () -> Unit) {
    // Charging, Discharging and Idle differ only in the EnergyState passed on, and their models
    // are forwarded unchanged.
    when (state) {
        is ViewState.Charging -> OnGoingSessionCard(
            EnergyState.Charging,
            state.energyTransferUiModel,
            state.tortaTixUiModel,
            onDismiss
        )

        is ViewState.Discharging -> OnGoingSessionCard(
            EnergyState.Discharging,
            state.energyTransferUiModel,
            state.tortaTixUiModel,
            onDismiss
        )

        is ViewState.Idle -> OnGoingSessionCard(
            EnergyState.Idle,
            state.energyTransferUiModel,
            state.tortaTixUiModel,
            onDismiss
        )

        // While loading, nothing is emitted, so the card takes up no space.
        ViewState.LoadingState -> {}
    }
}

@Composable
private fun OnGoingSessionCard(
    state: EnergyState,
    energyTransferUiModel: EnergyFlowViewState,
    tortaTixUiModel: TortaTixUiModel,
    onDismiss: () -> Unit
) {
    val cornerRadius = Dimens.cornerRadius()
    // The arguments run topStart, topEnd, bottomEnd, bottomStart, so the background is drawn with
    // square top corners and rounded bottom ones.
    val shape = RoundedCornerShape(
        0.dp,
        0.dp,
        cornerRadius,
        cornerRadius
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = state.backgroundColor().color, shape)
            .testTag("onGoingSession"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
            // Only Idle gets a divider above the transfer view, so an Idle card shows two dividers
            // and the other modes show one.
            if (state.showTopDivider()) Divider(state)
        when (energyTransferUiModel) {
            is PowerFlow -> multipleEnergyTransferView(model = energyTransferUiModel)
            is VehicleEnergyFlow -> SingleEnergyTransferView(status = energyTransferUiModel)
        }
        // This divider always separates the transfer view from the TortaTix view, in every mode.
        Divider(state)
        TortaTixView(tortaTixUiModel, onClick = onDismiss)
    }
}

@Composable
private fun Divider(energyState: EnergyState) {
    // Charging and Discharging share the inverse stroke at 20% opacity, while Idle uses the
    // secondary stroke fully opaque.
    val (stateColor, alpha) = when (energyState) {
        EnergyState.Charging -> StateColor.StrokeInverse to 0.2f
        EnergyState.Discharging -> StateColor.StrokeInverse to 0.2f
        EnergyState.Idle -> StateColor.StrokeSecondary to 1.0f
    }
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha),
        thickness = Dimens.dividerThickness(),
        color = stateColor.color,
    )
}

/**
 * Each mode maps to its own background StateColor, and Idle reuses FillInverse rather than a
 * dedicated background color.
 */
private fun EnergyState.backgroundColor(): StateColor {
    return when (this) {
        EnergyState.Charging -> StateColor.BackgroundCharging
        EnergyState.Discharging -> StateColor.BackgroundDischarging
        EnergyState.Idle -> StateColor.FillInverse
    }
}

private fun EnergyState.showTopDivider(): Boolean {
    return this == EnergyState.Idle
}
