/*
 * Material switch whose thumb and track tints are built in code from color resources and two alpha
 * values read from resources, and whose starting checked state comes from a boolean in the
 * layout's styleable attributes. Construction runs setup from the init block, which reads the
 * attributes, hands the TypedArray to applyStyle and then recycles it. applyStyle builds both
 * ColorStateLists, whose disabled and checked entries read the lazily loaded alphas, and finally
 * calls setIsPressed.
 */
package com.privorio.uikit.atoms.atom_switch

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import app.ui.extensions.getColor
import atomstyle.AtomStyleState
import com.google.android.material.switchmaterial.SwitchMaterial
import uikit.AtomBatteryStyleable
import uikit.ColorRes
import uikit.Dimens

class SwitchAtom(context: Context, attributeSet: AttributeSet?) : SwitchMaterial(context, attributeSet) {

    @Suppress("RemoveRedundantQualifierName")
    companion object {

        /**
         * Resolves the resource into a TypedValue, following references, and reads it as a float,
         * so the resource must hold a float value rather than a dimension or integer.
         */
        private fun loadPrimaryAlpha(atom: SwitchAtom): Float {
            val alpha = TypedValue()
            atom.resources.getValue(
                Dimens.primaryAlpha,
                alpha,
                true,
            )

            return alpha.float
        }

        /**
         * Same lookup as loadPrimaryAlpha for the alpha used by disabled track colors.
         */
        private fun loadDisabledAlpha(atom: SwitchAtom): Float {
            val alpha = TypedValue()
            atom.resources.getValue(
                Dimens.disabledAlpha,
                alpha,
                true,
            )

            return alpha.float
        }
    }

    /**
     * Lazy, so the lookup happens on first use. That first use is inside the init block through
     * applyStyle, which works only because this delegate is declared above init: Kotlin runs
     * initializers and init blocks in declaration order.
     */
    private val primaryAlpha: Float by lazy {
        loadPrimaryAlpha(this)
    }

    private val disableAlpha: Float by lazy {
        loadDisabledAlpha(this)
    }

    init {
        setup(attributeSet)
    }

    /**
     * The TypedArray is recycled right after applyStyle, so no code may keep it or read it later.
     */
    private fun setup(attributes: AttributeSet?) {
        val styleable = context.obtainStyledAttributes(
            attributes,
            AtomBatteryStyleable.SwitchStyleable,
        )
        applyStyle(styleable)
        styleable.recycle()
    }

    private fun parseStyle(style: TypedArray): AtomStyleState {
        return AtomStyleState(
            isPressed = readIsPressed(style),
        )
    }

    /**
     * Any failure reading the attribute is printed and treated as false, so the switch starts
     * unchecked.
     */
    private fun readIsPressed(style: TypedArray): Boolean {
        return try {
            style.getBoolean(AtomBatteryStyleable.SwitchIsPressed, false)
        } catch (e: Throwable) {
            println(e.message)
            false
        }
    }

    private fun applyStyle(style: TypedArray) {
        // Turns off the switch's text labels, leaving only the tints to show state.
        showText = false
        val thumbOnColor = getColor(
            context = context,
            resId = ColorRes.switchThumbOnColor,
        )
        val thumbOffColor = getColor(
            context = context,
            resId = ColorRes.switchThumbOffColor,
        )
        applyThumbTint(
            switch = this,
            thumbOnColor = thumbOnColor,
            thumbOffColor = thumbOffColor,
        )
        val trackOnColor = getColor(
            context = context,
            resId = ColorRes.switchTrackOnColor,
        )
        val trackOffColor = getColor(
            context = context,
            resId = ColorRes.switchTrackOffColor,
        )
        applyTrackTint(
            switch = this,
            trackOnColor = trackOnColor,
            trackOffColor = trackOffColor,
        )
        // Checked state is applied last, after both tint lists exist.
        val state = parseStyle(style)
        setIsPressed(state.isPressed)
    }

    private fun applyThumbTint(
        switch: SwitchCompat,
        thumbOnColor: Int,
        thumbOffColor: Int,
    ) {
        // ColorStateList uses the first spec that matches, so each of the four enabled/checked
        // combinations has exactly one entry here.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked),
        )
        // Colors line up with states by index. Disabled entries blend the enabled color toward
        // white by primaryAlpha, where 0 keeps the color and 1 gives white; for example, 0.5 lands
        // halfway.
        val colors = intArrayOf(
            thumbOnColor,
            ColorUtils.blendARGB(
                thumbOnColor,
                getColor(
                    context = switch.context,
                    resId = android.R.color.white,
                ),
                primaryAlpha,
            ),
            thumbOffColor,
            ColorUtils.blendARGB(
                thumbOffColor,
                getColor(
                    context = switch.context,
                    resId = android.R.color.white,
                ),
                primaryAlpha,
            ),
        )

        switch.thumbTintList = ColorStateList(states, colors)
    }

    private fun applyTrackTint(
        switch: SwitchCompat,
        trackOnColor: Int,
        trackOffColor: Int,
    ) {
        // These are the same four combinations as the thumb but in a different order, and the
        // colors below must stay aligned with this order by index.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        )
        // Alpha fractions become 0–255 channel values by truncation; for example, primaryAlpha 0.5
        // gives 127. Only the enabled unchecked entry keeps trackOffColor's own alpha.
        val colors = intArrayOf(
            trackOffColor,
            ColorUtils.setAlphaComponent(trackOnColor, (primaryAlpha * 255).toInt()),
            ColorUtils.setAlphaComponent(trackOnColor, (disableAlpha * 255).toInt()),
            ColorUtils.setAlphaComponent(trackOffColor, (disableAlpha * 255).toInt())
        )

        switch.trackTintList = ColorStateList(states, colors)
    }

    /**
     * Despite the name, this sets the checked state, which selects entries in both tint lists.
     */
    fun setIsPressed(isPressed: Boolean) {
        this.isChecked = isPressed
    }
}
