/*
 * Converts between a minimum charge speed in kW and a slider level from 1 to 6, and picks the
 * label text and icon for each level. bindFilterSpeed sets the slider from the applied filters and
 * shows the matching label. It then rebinds that label on every slider change and writes the six
 * tick labels.
 */
package chargespeed

import android.widget.TextView
import app.events3.ChargePointFilters
import app.resources2.SpeedResources
import app.resources2.StringRes
import binding.SliderPanelBinding
import com.google.android.material.slider.Slider

// Maps a minimum charge speed in kW to its slider step
private fun toSpeedLevel(value: Float): Float {
    // Any value outside 0, 11, 22, 50 and 100, such as 7 or 150, falls through to level 6; 22 kW
    // gives level 3.
    return when (value) {
        in 0f..0f -> 1f
        11f -> 2f
        22f -> 3f
        50f -> 4f
        100f -> 5f
        else -> 6f
    }
}

private fun speedIconRes(value: Float): Int {
    return when (value) {
        // Level 6 and any value outside 1 to 5 get the ultra-fast icon.
        1f -> SpeedResources.slowSpeedIcon
        in 2f..3f -> SpeedResources.mediumSpeedIcon
        in 4f..5f -> SpeedResources.fastSpeedIcon
        else -> SpeedResources.ultraFastSpeedIcon
    }
}

private fun speedLabelRes(value: Float): Int {
    return when (value) {
        // Branches are tried in order, so 3 matches the medium branch first and the fast branch
        // only receives values above 3 up to 5.
        1f -> StringRes.slowSpeedLabel
        in 2f..3f -> StringRes.mediumSpeedLabel
        in 3f..5f -> StringRes.fastSpeedLabel
        else -> StringRes.ultraFastSpeedLabel
    }
}

private fun TextView.bindSpeedLabel(value: Float) {
    text = context.getString(speedLabelRes(value))
    setCompoundDrawablesRelativeWithIntrinsicBounds(speedIconRes(value), 0, 0, 0)
}

/**
 * This reverses toSpeedLevel for levels 1 to 5; anything else gives 200, which toSpeedLevel maps
 * back to 6.
 */
fun levelToSpeed(speedLevel: Float): Float {
    return when (speedLevel) {
        1f -> 0f
        2f -> 11f
        3f -> 22f
        4f -> 50f
        5f -> 100f
        else -> 200f
    }
}

@Suppress("UNUSED_PARAMETER")
private fun TextView.onSpeedChanged(slider: Slider, value: Float, fromUser: Boolean) {
    bindSpeedLabel(value)
}

fun SliderPanelBinding.bindFilterSpeed(
    filtersApplied: ChargePointFilters,
    filtersChargeSpeedLabelTv: TextView,
) {

    // A stored minimum of 50 kW becomes level 4, and the slider and label both show that level.
    val speedLevel = toSpeedLevel(filtersApplied.minimumSpeedCharge)
    slider.value = speedLevel
    filtersChargeSpeedLabelTv.bindSpeedLabel(speedLevel)
    // The listener only refreshes the label text and icon; this code does not write the new level
    // back into any filter.
    slider.addOnChangeListener { changedSlider, value, fromUser ->
        filtersChargeSpeedLabelTv.onSpeedChanged(changedSlider, value, fromUser)
    }

    minLabel.text = root.context.getString(StringRes.powerValueFormat, "3")
    valueLabel.text = root.context.getString(StringRes.powerValueFormat, 11)
    footerText.text = root.context.getString(StringRes.powerValueFormat, 22)
    maxLabel.text = root.context.getString(StringRes.powerValueFormat, 50)
    titleText.text = root.context.getString(StringRes.powerValueFormat, 100)
    hintLabel.text = root.context.getString(StringRes.powerValueFormat, 200)
}
