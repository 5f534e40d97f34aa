/*
 * Styles a Material chip as a filter chip with an enabled, a disabled and a selected look. Shape,
 * padding, background, ripple and stroke are applied right away from init. Text appearance and
 * colour are only stored in two fields until the first onDraw pushes them onto the chip, and after
 * that each style change applies them at once. setEnabled and setSelected let the base class
 * update its state first and then pick the matching look.
 */
package com.privorio.uikit.molecules.molecule_chip

import resources.ColorRes
import resources.Dimens
import resources.LayoutRes
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat.getColor
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel

class FilterChipMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Chip(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_SIZE = 8
    }

    private var textStyleRes = LayoutRes.chipTextAppearance
    private var textColorRes = ColorRes.chipText

    // Text appearance is only applied once the chip has been drawn at least once
    private var drawn = false

    init {
        initAppearance()
    }

    /**
     * Always stores the requested style and colour so onDraw can replay them, but touches the view
     * only after the first draw, so earlier calls such as the one from init just overwrite the
     * stored pair.
     */
    private fun applyTextStyle(
        @StyleRes style: Int,
        @androidx.annotation.ColorRes color: Int
    ) {
        textStyleRes = style
        textColorRes = color

        if (drawn) {
            setTextAppearanceResource(style)
            setTextColor(getColor(context, color))
        }
    }

    private fun initAppearance() {
        applyDefaults()
    }

    private fun applyDefaults() {
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(40f)
            .build()

        setShapeAppearanceModel(shapeAppearanceModel)
        applyTextStyle(LayoutRes.chipTextAppearance, ColorRes.chipText)

        setChipStartPaddingResource(Dimens.chipHorizontalPadding)
        setChipEndPaddingResource(Dimens.chipHorizontalPadding)

        setChipBackgroundColorResource(ColorRes.chipBackground)
        setRippleColorResource(ColorRes.chipStroke)

        setChipStrokeWidthResource(Dimens.chipStrokeWidth)
        setChipStrokeColorResource(ColorRes.chipStroke)
    }

    private fun applyEnabledStyle() {
        applyTextStyle(LayoutRes.chipTextAppearance, ColorRes.chipText)
        setChipBackgroundColorResource(ColorRes.chipBackground)
        setChipStrokeColorResource(ColorRes.chipStroke)
    }

    private fun applyDisabledStyle() {
        applyTextStyle(LayoutRes.chipTextAppearance, ColorRes.chipTextDisabled)
        // The disabled fill uses the stroke colour, so the background and the border come out the
        // same.
        setChipBackgroundColorResource(ColorRes.chipStroke)
        setChipStrokeColorResource(ColorRes.chipStroke)
    }

    private fun applySelectedStyle() {
        applyTextStyle(LayoutRes.chipTextAppearanceSelected, ColorRes.chipTextSelected)
        setChipBackgroundColorResource(ColorRes.chipBackgroundSelected)
        setChipStrokeColorResource(ColorRes.chipBackgroundSelected)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The flag makes the replay run once; later draws skip it because later style changes
        // already go through applyTextStyle directly.
        if (!drawn) {
            drawn = true
            applyTextStyle(textStyleRes, textColorRes)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        when (enabled) {
            true -> applyEnabledStyle()
            false -> applyDisabledStyle()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selecting a disabled chip first re-enables it, which runs setEnabled and applies the
        // enabled look; the selected look below then replaces it.
        if (selected) isEnabled = true
        when (selected) {
            true -> applySelectedStyle()
            // On deselection the look falls back to enabled or disabled to match the current
            // state.
            false -> if (isEnabled) applyEnabledStyle() else applyDisabledStyle()
        }
    }
}
