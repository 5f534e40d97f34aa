/*
 * Radio button that replaces its button tint while it is being constructed, so the circle uses the
 * default color only when enabled and checked, and translucent black in every other state.
 */
package com.privorio.uikit.atoms.radiobutton

import resources.ColorRes

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.graphics.ColorUtils

import app.ui.extensions.getColor as getColorCompat

class AtomRadioButton(context: Context, attrs: AttributeSet?) :
    AppCompatRadioButton(context, attrs) {

    init {
        applyDefaultTint()
    }

    private fun applyDefaultTint() {
        val normal = context.getColorCompat(ColorRes.Q)
        val disabled = context.getColorCompat(android.R.color.black)
        applyButtonTint(this, normal, disabled)
    }

    private fun applyButtonTint(view: AppCompatRadioButton, defaultColor: Int, disabledColor: Int) {
        // Each row pairs by index with the colors array, and ColorStateList picks the first row
        // whose states all match, so a negative id means that state must be absent.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )

        // Only the enabled checked state uses the full default color
        val colors = intArrayOf(
            ColorUtils.setAlphaComponent(disabledColor, 137),
            defaultColor,
            ColorUtils.setAlphaComponent(disabledColor, 96),
            ColorUtils.setAlphaComponent(disabledColor, 96)
        )

        // Enabled but unchecked draws the disabled color at alpha 137 of 255 (about 54%), and both
        // disabled states draw it at 96 (about 38%).
        view.buttonTintList = ColorStateList(states, colors)
    }
}
