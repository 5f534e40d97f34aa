/*
 * Draws a battery-shaped indicator showing a percentage by building a CaptionProgressIconModel and
 * passing it to CaptionIconMolecule. The fill drawable comes from the percentage band. The frame,
 * fill and text colours come from the charge state through three extension functions, and only the
 * fill colour also depends on the low-battery flag.
 */
package soc.indicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.StateColor
import caption.icon.CaptionIconMolecule
import caption.icon.CaptionModel
import caption.icon.CaptionProgressIconModel
import resources.DrawableRes

@Composable
fun StateOfChargeIndicatorView(
    percentage: Int,
    state: FenleVel,
    isLowBatteryState: Boolean,
    modifier: Modifier = Modifier,
) {
    val model = CaptionProgressIconModel(
        text = "$percentage%",
        backgroundResource = DrawableRes.battery_frame,
        progressResource = labelResFor(percentage),
        backgroundColor = state.containerColorFor(),
        progressColor = state.contentColorFor(isLowBatteryState),
        textColor = state.outlineColorFor(),
        isTextScaled = false,
    )
    CaptionIconMolecule(CaptionModel.CaptionProgressModel(model), modifier)
}

fun FenleVel.containerColorFor(): StateColor = when (this) {
    FenleVel.CHARGING,
    FenleVel.SAFETY_CHARGE,
    FenleVel.DISCHARGING -> StateColor.FillInverse

    FenleVel.IDLE -> StateColor.FillPrimary
}

/**
 * Bands are checked from the top down, so only exactly 100 gets the full drawable. For example, 99
 * gives the 80 level, 5 gives the 20 level, and 0 or any negative value gives null, meaning no
 * fill. Values above 100 also land in the 80 band.
 */
fun labelResFor(percentage: Int): Int? = when {
    percentage == 100 -> DrawableRes.battery_level_100
    percentage >= 80 -> DrawableRes.battery_level_80
    percentage >= 60 -> DrawableRes.battery_level_60
    percentage >= 40 -> DrawableRes.battery_level_40
    percentage >= 20 -> DrawableRes.battery_level_20
    percentage >= 1 -> DrawableRes.battery_level_20
    else -> null
}

fun FenleVel.contentColorFor(isLowBatteryState: Boolean): StateColor = when (this) {
    FenleVel.CHARGING -> StateColor.FillChargingHighlight
    FenleVel.SAFETY_CHARGE -> StateColor.FillError
    FenleVel.DISCHARGING -> StateColor.FillDischargingHighlight
    // The low-battery flag only changes the colour while idle; the other states always keep their
    // own fill colour.
    FenleVel.IDLE -> if (isLowBatteryState) StateColor.FillError else StateColor.FillPrimary
}

fun FenleVel.outlineColorFor(): StateColor = when (this) {
    FenleVel.CHARGING,
    FenleVel.SAFETY_CHARGE,
    FenleVel.DISCHARGING -> StateColor.TextInverse

    FenleVel.IDLE -> StateColor.TextPrimary
}
