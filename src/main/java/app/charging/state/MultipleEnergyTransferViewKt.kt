/*
 * Draws a power-flow summary for a PowerFlow model. It shows a title, a grid row and a green row
 * (each a caption icon plus a power reading), a total power reading, a vehicle icon, and a branch
 * animation behind the rows. multipleEnergyTransferView puts the title above constraintCaptions,
 * which places every part in one ConstraintLayout and colors it through the model's category
 * helpers. Whether the flow is Charging or Idle sets the reading backgrounds in energyPower, the
 * vehicle state in vehicleIcon and the branch styles in mapAnimationConfig. Every `when` here is
 * an expression with no else branch, so a new PowerFlow subtype or EnergySource entry must be
 * handled in each of them before the file compiles.
 */
package app.charging.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.charging.state.PowerFlow.Charging as ChargingPowerFlow
import app.charging.state.PowerFlow.Idle as IdlePowerFlow
import app.energy.EnergyAmountUiModel
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import soc.indicator.FenleVel
import caption.icon.CaptionIconMolecule
import caption.icon.CaptionModel.CaptionSingleModel
import caption.icon.IconSize
import torrinex.energy_transfer_view.common.EnergyPowerView
import torrinex.energy_transfer_view.common.EnergyTransferIconModels
import torrinex.energy_transfer_view.common.EnergyTransferVehicleView
import torrinex.animation.BranchPosition
import torrinex.animation.BranchStyle
import torrinex.animation.MultipleEnergyTransferAnimationConfig
import torrinex.animation.MultipleEnergyTransferAnimation

/**
 * The first two EnergyPowerView arguments depend on the flow: Charging passes
 * BackgroundChargingMuted and null, while Idle passes BackgroundInverse and StrokeSecondary. The
 * amount model is split into its number and unit resource, and the other values pass through in
 * order.
 */
@Composable
private fun energyPower(
    powerFlow: PowerFlow,
    stateColor: StateColor,
    amount: EnergyAmountUiModel,
    textStyle: LabelStyle,
    unitStyle: LabelStyle,
    label: String,
    modifier: Modifier = Modifier,
) = EnergyPowerView(
    when (powerFlow) {
        is ChargingPowerFlow -> StateColor.BackgroundChargingMuted
        is IdlePowerFlow -> StateColor.BackgroundInverse
    },
    when (powerFlow) {
        is ChargingPowerFlow -> null
        is IdlePowerFlow -> StateColor.StrokeSecondary
    },
    stateColor,
    amount.amount,
    textStyle,
    amount.unitRes,
    unitStyle,
    label,
    modifier,
)

/**
 * The title uses toSecondaryPowerCategory, the same color as the total reading and the vehicle
 * text, so all three change color together.
 */
@Composable
internal fun multipleEnergyTransferView(
    model: PowerFlow,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(Dimens.contentPadding).testTag("energyTransfer"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LabelAtom(
            text = stringResource(R.string.energy_transfer_main_grid),
            style = LabelStyle.Title,
            modifier = Modifier.padding(start = Dimens.contentPadding, bottom = Dimens.titleSpacing),
            color = model.toSecondaryPowerCategory(),
        )

        constraintCaptions(model)
    }
}

@Composable
private fun constraintCaptions(
    model: PowerFlow,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Each reference is bound to exactly one child through constrainAs. gridLabel, greenLabel
        // and captionVehicle are also used as anchors for the animation and the total reading.
        val (
            captionGrid,
            gridLabel,
            captionGreen,
            greenLabel,
            animation,
            powerLabel,
            captionVehicle,
        ) = createRefs()

        // The power labels start where the wider of the two caption icons ends.
        val barrier = createEndBarrier(
            captionGrid,
            captionGreen,
        )

        // The grid caption and the grid reading both take their color from toGreenSourceCategory,
        // so the icon and its value always match.
        CaptionIconMolecule(
            model = CaptionSingleModel(
                item = EnergyTransferIconModels.getGridIconModel(
                    iconColor = model.toGreenSourceCategory(),
                    textColor = model.toGreenSourceCategory(),
                    iconSize = IconSize.SMALL,
                ),
            ),
            modifier = Modifier.constrainAs(captionGrid) {
                start.linkTo(parent.start)
                // With both start and end linked, each caption stays between the parent start and
                // the barrier, so neither one pushes into the column of readings.
                end.linkTo(barrier)
            }.testTag("captionGrid"),
        )

        CaptionIconMolecule(
            model = CaptionSingleModel(
                item = EnergyTransferIconModels.getGreenIconModel(
                    iconColor = model.toGridSourceCategory(),
                    textColor = model.toGridSourceCategory(),
                    iconSize = IconSize.SMALL,
                ),
            ),
            modifier = Modifier.constrainAs(captionGreen) {
                start.linkTo(parent.start)
                end.linkTo(barrier)
                // The grid caption has no vertical constraint, so it sits at the top of the
                // layout, and the green row is stacked directly under it.
                top.linkTo(captionGrid.bottom)
            }.testTag("captionGreen"),
        )

        // The animation is composed before the readings, so the readings draw on top of it. Its
        // box runs from the grid reading's start to the vehicle icon, and from the grid reading's
        // top to the green reading's bottom, with each edge inset by a margin.
        MultipleEnergyTransferAnimation(
            config = mapAnimationConfig(model),
            modifier = Modifier.constrainAs(animation) {
                start.linkTo(gridLabel.start, margin = Dimens.animationHorizontalMargin)
                end.linkTo(captionVehicle.start)
                top.linkTo(gridLabel.top, margin = Dimens.animationVerticalMargin)
                bottom.linkTo(greenLabel.bottom, margin = Dimens.animationVerticalMargin)
                width = Dimension.fillToConstraints
                // With fillToConstraints, the animation takes its size from these anchors rather
                // than its own content, so it follows the rows and the vehicle icon.
                height = Dimension.fillToConstraints
            },
        )

        energyPower(
            powerFlow = model,
            stateColor = model.toGreenSourceCategory(),
            amount = model.gridPower,
            textStyle = LabelStyle.PowerValue,
            unitStyle = LabelStyle.PowerUnit,
            label = "lblGridPower",
            modifier = Modifier.constrainAs(gridLabel) {
                // Both readings start at the barrier, so their values line up in one column
                // whatever the caption widths. Linking top and bottom to the caption centers each
                // reading on its row.
                start.linkTo(barrier)
                top.linkTo(captionGrid.top)
                bottom.linkTo(captionGrid.bottom)
            },
        )

        energyPower(
            powerFlow = model,
            stateColor = model.toGridSourceCategory(),
            amount = model.greenPower,
            textStyle = LabelStyle.PowerValue,
            unitStyle = LabelStyle.PowerUnit,
            label = "lblGreenPower",
            modifier = Modifier.constrainAs(greenLabel) {
                start.linkTo(barrier)
                top.linkTo(captionGreen.top)
                bottom.linkTo(captionGreen.bottom)
            },
        )

        energyPower(
            powerFlow = model,
            stateColor = model.toSecondaryPowerCategory(),
            amount = model.totalPower,
            textStyle = LabelStyle.TotalPowerValue,
            unitStyle = LabelStyle.PowerUnit,
            label = "lblPower",
            modifier = Modifier.constrainAs(powerLabel) {
                // The total reading has no start constraint, so it is placed by its end, a margin
                // left of the vehicle icon, and is centered vertically in the whole layout.
                end.linkTo(captionVehicle.start, margin = Dimens.powerLabelMargin)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
        )

        vehicleIcon(
            model = model,
            modifier = Modifier.constrainAs(captionVehicle) {
                // The vehicle icon is pinned to the right edge and centered vertically. The
                // animation and the total reading both hang off its start.
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.testTag("captionVehicle"),
        )
    }
}

/**
 * The vehicle state is chosen by flow: Charging with isLorleRen gives SAFETY_CHARGE, any other
 * Charging gives CHARGING, and Idle gives IDLE.
 */
@Composable
private fun vehicleIcon(
    model: PowerFlow,
    modifier: Modifier = Modifier,
) = EnergyTransferVehicleView(
    vehicle = model.vehicle,
    iconColor = model.toPrimaryPowerCategory(),
    textColor = model.toSecondaryPowerCategory(),
    stateOfCharge = when (model) {
        is ChargingPowerFlow -> if (model.isLorleRen) FenleVel.SAFETY_CHARGE else FenleVel.CHARGING
        is IdlePowerFlow -> FenleVel.IDLE
    },
    modifier = modifier,
)

/**
 * Only Idle leaves primaryBranch null, with both branches BareBranch. For Charging from GRID, the
 * top branch is TintedBranch, the bottom is ShadedBranch and the primary is TOP. GRID_AND_GREEN
 * and GREEN both use a SolidBranch top and a BOTTOM primary, and differ only in the bottom style
 * (TintedBranch versus ShadedBranch).
 */
@Composable
private fun mapAnimationConfig(
    model: PowerFlow,
): MultipleEnergyTransferAnimationConfig {
    return when (model) {
        is ChargingPowerFlow -> when (model.energySource) {
            EnergySource.GRID -> MultipleEnergyTransferAnimationConfig(
                topBranchConfig = BranchStyle.TintedBranch,
                bottomBranchConfig = BranchStyle.ShadedBranch,
                primaryBranch = BranchPosition.TOP,
            )

            EnergySource.GRID_AND_GREEN -> MultipleEnergyTransferAnimationConfig(
                topBranchConfig = BranchStyle.SolidBranch,
                bottomBranchConfig = BranchStyle.TintedBranch,
                primaryBranch = BranchPosition.BOTTOM,
            )

            EnergySource.GREEN -> MultipleEnergyTransferAnimationConfig(
                topBranchConfig = BranchStyle.SolidBranch,
                bottomBranchConfig = BranchStyle.ShadedBranch,
                primaryBranch = BranchPosition.BOTTOM,
            )
        }

        is IdlePowerFlow -> MultipleEnergyTransferAnimationConfig(
            topBranchConfig = BranchStyle.BareBranch,
            bottomBranchConfig = BranchStyle.BareBranch,
            primaryBranch = null,
        )
    }
}
