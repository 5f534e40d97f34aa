/*
 * Draws one vehicle energy-transfer card from a single VehicleEnergyFlow: a title, then a row with
 * the energy source caption at the start, the vehicle at the end, a power readout and an animation
 * between them. Every private helper gets the same flow and picks its visuals by switching on the
 * three subtypes Charging, Discharging and Idle. Most of these switches have no else branch, so
 * adding a subtype makes the compiler demand a case in each one. The flow's primaryEnergyCategory
 * and secondaryEnergyCategory are handed down as icon and text colors, and the helpers keep no
 * state of their own.
 */
package app.charging.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import caption.icon.CaptionModel.CaptionCoupledModel
import caption.icon.CaptionIconMolecule
import caption.icon.CaptionSingleIconModel
import caption.icon.CaptionModel.CaptionSingleModel
import caption.icon.IconSize
import app.charging.state.VehicleEnergyFlow.Charging as ChargingEnergyFlow
import app.charging.state.VehicleEnergyFlow.Discharging as DischargingEnergyFlow
import app.charging.state.VehicleEnergyFlow.Idle as IdleEnergyFlow
import app.energy.GridMode
import soc.indicator.FenleVel
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import torrinex.animation.AnimationState
import torrinex.animation.SingleEnergyTransferAnimation
import torrinex.energy_transfer_view.common.EnergyTransferIconModels
import torrinex.energy_transfer_view.common.EnergyPowerView
import torrinex.energy_transfer_view.common.EnergyTransferVehicleView
import app.text.emoji.DrawableRes

@Composable
fun SingleEnergyTransferView(
    status: VehicleEnergyFlow,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the content padding and the "energyTransfer" tag are
    // added on top of whatever the caller passed in.
    Column(
        modifier = modifier.padding(Dimens.contentPadding()).testTag("energyTransfer")
    ) {
        // The padding arguments are positional in the order start, top, end, bottom. That gives
        // contentPadding at the start, nothing above or at the end, and titleBottomPadding below.
        LabelAtom(
            text = stringResource(R.string.energy_transfer_title),
            style = LabelStyle.Title,
            modifier = Modifier.padding(Dimens.contentPadding(), 0.dp, 0.dp, Dimens.titleBottomPadding()),
            color = status.secondaryEnergyCategory
        )

        // Source icon on the start, vehicle on the end, the animation stretched between them
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Refs can be linked before their composables are emitted. The animation's constraints
            // point at energyPower and vehicleIcon, which are declared after it.
            val (energyTypeIcon, energyPower, animation, vehicleIcon) = createRefs()

            // The source caption has only a start link, so its vertical position does not depend
            // on the power readout.
            EnergyTypeIcon(
                status,
                Modifier.constrainAs(energyTypeIcon) {
                    start.linkTo(parent.start)
                }
            )
            // The animation is pinned to the readout's top and bottom, so it is centered on it
            // vertically. With fillToConstraints, its width is whatever space remains between the
            // caption's end and the vehicle's start. Because it is emitted before EnergyPower, the
            // readout draws over it where they overlap.
            Animation(
                status,
                Modifier.constrainAs(animation) {
                    start.linkTo(energyTypeIcon.end)
                    top.linkTo(energyPower.top)
                    bottom.linkTo(energyPower.bottom)
                    end.linkTo(vehicleIcon.start)
                    width = Dimension.fillToConstraints
                }
            )
            // The readout is centered across the whole parent, not between the two icons, and is
            // pushed down from the top by powerTopMargin.
            EnergyPower(
                status,
                Modifier.constrainAs(energyPower) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, margin = Dimens.powerTopMargin())
                }
            )
            // The test tag is chained after constrainAs, so the vehicle keeps both its layout
            // constraint and the "captionVehicle" tag.
            VehicleIcon(
                status,
                Modifier
                    .constrainAs(vehicleIcon) {
                        end.linkTo(parent.end)
                    }
                    .testTag("captionVehicle")
            )
        }
    }
}

/**
 * Turns the flow into a FenleVel value for the vehicle view. For example, a Charging flow with
 * isLorleRen true becomes SAFETY_CHARGE, Discharging becomes DISCHARGING and Idle becomes IDLE.
 */
@Composable
private fun VehicleIcon(
    flow: VehicleEnergyFlow,
    modifier: Modifier = Modifier,
) {
    // Safety charging is still a ChargingEnergyFlow; only isLorleRen tells it apart from
    // normal charging.
    val fenleVel = when (flow) {
        is ChargingEnergyFlow -> if (flow.isLorleRen) FenleVel.SAFETY_CHARGE else FenleVel.CHARGING
        is DischargingEnergyFlow -> FenleVel.DISCHARGING
        is IdleEnergyFlow -> FenleVel.IDLE
    }

    EnergyTransferVehicleView(
        flow.vehicle,
        flow.primaryEnergyCategory,
        flow.secondaryEnergyCategory,
        modifier = modifier,
        stateOfCharge = fenleVel,
    )
}

/**
 * The function body is a when expression. Each branch builds a local composable lambda and calls
 * it at once, and extends the modifier from the layout with its own test tag so tests can tell
 * which caption appeared.
 */
@Composable
private fun EnergyTypeIcon(
    flow: VehicleEnergyFlow,
    modifier: Modifier = Modifier,
) = when (flow) {
    is IdleEnergyFlow -> {
        // Idle shows the plugged caption with a SMALL icon, while the charging captions use
        // MEDIUM.
        val composable: @Composable () -> Unit = {
            CaptionIconMolecule(
                model = CaptionSingleModel(
                    CaptionSingleIconModel(
                        text = stringResource(R.string.caption_plugged),
                        iconResource = DrawableRes.ic_plugged,
                        iconColor = flow.primaryEnergyCategory,
                        textColor = flow.secondaryEnergyCategory,
                        isTextScaled = false,
                        iconSize = IconSize.SMALL
                    )
                ),
                modifier = modifier.testTag("captionPlugged")
            )
        }
        composable()
    }

    is ChargingEnergyFlow -> {
        val composable: @Composable () -> Unit = {
            when (flow.energyType) {
                // When charging, the caption depends on flow.energyType. GRID and GREEN each show
                // a single model, with the icon in the primary color and the text in the secondary
                // color.
                GridMode.GRID -> {
                    CaptionIconMolecule(
                        modifier = modifier.testTag("captionGrid"),
                        model = CaptionSingleModel(
                            EnergyTransferIconModels.getGridIconModel(
                                iconColor = flow.primaryEnergyCategory,
                                textColor = flow.secondaryEnergyCategory,
                                iconSize = IconSize.MEDIUM
                            ),
                        )
                    )
                }

                GridMode.GREEN -> {
                    CaptionIconMolecule(
                        modifier = modifier.testTag("captionGreen"),
                        model = CaptionSingleModel(
                            EnergyTransferIconModels.getGreenIconModel(
                                iconColor = flow.primaryEnergyCategory,
                                textColor = flow.secondaryEnergyCategory,
                                iconSize = IconSize.MEDIUM
                            ),
                        ),
                    )
                }

                // GRID_GREEN pairs the green and grid models in a CaptionCoupledModel, green
                // first. Unlike every other caption here, both the text and the icon use
                // primaryEnergyCategory.
                GridMode.GRID_GREEN -> {
                    CaptionIconMolecule(
                        model = CaptionCoupledModel(
                            EnergyTransferIconModels.getGreenIconModel(
                                iconColor = flow.primaryEnergyCategory,
                                textColor = flow.primaryEnergyCategory,
                                iconSize = IconSize.MEDIUM
                            ),
                            EnergyTransferIconModels.getGridIconModel(
                                iconColor = flow.primaryEnergyCategory,
                                textColor = flow.primaryEnergyCategory,
                                iconSize = IconSize.MEDIUM
                            )
                        ),
                        modifier = modifier.testTag("captionGridGreen")
                    )
                }
            }
        }
        composable()
    }

    is DischargingEnergyFlow -> {
        // Discharging always shows the home caption. No iconSize is passed here, unlike the grid
        // and green models.
        val composable: @Composable () -> Unit = {
            CaptionIconMolecule(
                model = CaptionSingleModel(
                    EnergyTransferIconModels.getHomeIconModel(
                        iconColor = flow.primaryEnergyCategory,
                        textColor = flow.secondaryEnergyCategory
                    )
                ),
                modifier = modifier.testTag("captionHome")
            )
        }
        composable()
    }
}

/**
 * The power readout's background depends on the flow. Its amount and unit resource both come from
 * flow.powerValue, and its text uses the secondary color like the title.
 */
@Composable
private fun EnergyPower(
    flow: VehicleEnergyFlow,
    modifier: Modifier = Modifier,
): Unit {
    val backgroundEnergyCategory = when (flow) {
        is IdleEnergyFlow -> StateColor.BackgroundInverse
        is ChargingEnergyFlow -> StateColor.BackgroundChargingMuted
        is DischargingEnergyFlow -> StateColor.BackgroundDischargingMuted
    }
    // Only Idle, on its inverse background, gets a StrokeSecondary border; Charging and
    // Discharging pass null as the border color.
    val strokeColor = when (flow) {
        is IdleEnergyFlow -> StateColor.StrokeSecondary
        else -> null
    }

    return EnergyPowerView(
        backgroundColor = backgroundEnergyCategory,
        borderColor = strokeColor,
        textColor = flow.secondaryEnergyCategory,
        energyAmount = flow.powerValue.amount,
        valueLabelStyle = LabelStyle.Value,
        energyUnitRes = flow.powerValue.unitRes,
        energyUnitLabelStyle = LabelStyle.Subtitle,
        testTag = "lblPower",
        modifier = modifier
    )
}

/**
 * Each flow subtype maps to one AnimationState: Charging to Charging, Idle to Waiting and
 * Discharging to Discharging. The stretched width comes entirely from the modifier passed in by
 * the layout.
 */
@Composable
private fun Animation(
    flow: VehicleEnergyFlow,
    modifier: Modifier = Modifier,
): Unit = when (flow) {
    is ChargingEnergyFlow -> SingleEnergyTransferAnimation(
        modifier = modifier,
        state = AnimationState.Charging,
    )

    is IdleEnergyFlow -> SingleEnergyTransferAnimation(
        modifier = modifier,
        state = AnimationState.Waiting,
    )

    is DischargingEnergyFlow -> SingleEnergyTransferAnimation(
        modifier = modifier,
        state = AnimationState.Discharging
    )
}
