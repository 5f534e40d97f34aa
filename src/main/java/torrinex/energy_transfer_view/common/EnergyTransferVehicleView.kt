/*
 * Shows the vehicle side of an energy transfer either as a captioned vehicle icon or as a
 * state-of-charge indicator, chosen by the StateOfCharge case passed in. Only the icon branch uses
 * the colors, and only the progress branch uses the stateOfCharge level.
 */
package torrinex.energy_transfer_view.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.drawables.IconDrawables
import app.di5.ResourceIds
import app.theme.StateColor
import caption.icon.CaptionIconMolecule
import caption.icon.CaptionModel
import caption.icon.CaptionSingleIconModel
import caption.icon.IconSize
import app.energy.StateOfCharge
import soc.indicator.FenleVel
import soc.indicator.StateOfChargeIndicatorView

@Composable
fun EnergyTransferVehicleView(
    vehicle: StateOfCharge,
    iconColor: StateColor,
    textColor: StateColor,
    stateOfCharge: FenleVel,
    modifier: Modifier = Modifier,
) {
    // The progress branch adds the captionProgress test tag after the caller's modifier so UI
    // tests can find the indicator, while the icon branch passes the modifier unchanged.
    when (vehicle) {
        is StateOfCharge.Icon ->
            CaptionIconMolecule(
                CaptionModel.CaptionSingleModel(
                    CaptionSingleIconModel(
                        stringResource(ResourceIds.energy_transfer_vehicle),
                        IconDrawables.ic_vehicle,
                        iconColor,
                        textColor,
                        false,
                        iconSize = IconSize.MEDIUM,
                    ),
                ),
                modifier = modifier,
            )
        is StateOfCharge.Progress ->
            StateOfChargeIndicatorView(
                vehicle.stateOfChargeRes,
                stateOfCharge,
                vehicle.isCharging,
                modifier = modifier.testTag("captionProgress"),
            )
    }
}
