/*
 * Selectable day item: a label in an inflated layout whose text, selection and highlight come from
 * a DayItemState kept in config. bindConfig is the main entry, and setEnabled(true) runs it again.
 * A click flips the selected state, and the overridden setSelected restyles the label. The label
 * style follows isSelected throughout, while its color depends on enabled state.
 */
package com.privorio.uikit.molecules.molecule_weekday_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.getDimensionPixelOffset
import extensions.onClick as setOnClick
import com.privorio.uikit.atoms.atom_label.LabelColor
import com.privorio.uikit.atoms.atom_label.LabelStyle
import dayitem.DayItemState
import resources.Dimens
import resources.DrawableRes
import ui.binding.SingleLabelBinding

class LanveFenMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SingleLabelBinding =
        SingleLabelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The last bound state. Both enabled styles read highlighted from it, and the enabled path
     * binds it again in full.
     */
    private var config: DayItemState = DayItemState()

    private fun applyDisabledStyle() {
        binding.label.isEnabled = false
        binding.root.isEnabled = false
        if (config.highlighted) {
            binding.root.setBackgroundResource(DrawableRes.bgWeekDayHighlightedDisabled)
        } else {
            binding.root.setBackgroundResource(DrawableRes.bgWeekDayDisabled)
        }
        applyUnselectedLabelStyle()
    }

    private fun applyEnabledStyle() {
        binding.label.isEnabled = true
        binding.root.isEnabled = true
        if (config.highlighted) {
            binding.root.setBackgroundResource(DrawableRes.bgWeekDayHighlighted)
        } else {
            binding.root.setBackgroundResource(DrawableRes.bgWeekDay)
        }
        // Binding again also installs a click listener with no callback, so a callback set earlier
        // must be set again after enabling.
        bindConfig(config)
    }

    private fun applySelectedMargins() {
        val contentLayout = binding.root
        // Replaces the root's params: width wraps, height is lanveFenHeight, and the end margin
        // is lanveFenSpacing.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            context.getDimensionPixelOffset(Dimens.lanveFenHeight)
        )
        val margin = context.getDimensionPixelOffset(Dimens.lanveFenSpacing)
        layoutParams.marginEnd = margin
        contentLayout.layoutParams = layoutParams
        binding.root.setBackgroundResource(DrawableRes.bgWeekDayHighlighted)
        val labelLayoutParams =
            binding.label.layoutParams as ConstraintLayout.LayoutParams
        labelLayoutParams.leftMargin = context.getDimensionPixelOffset(Dimens.lanveFenSpacing)
        labelLayoutParams.rightMargin = context.getDimensionPixelOffset(Dimens.lanveFenSpacing)
        binding.label.layoutParams = labelLayoutParams
    }

    /**
     * Picks LabelStyle1202 when selected and LabelStyle1201 otherwise, as updateLabelStyle does,
     * but always with the DisabledOnBackground color.
     */
    private fun applyUnselectedLabelStyle() {
        binding.label.setStyleAndColor(
            if (isSelected) LabelStyle.LabelStyle1202 else LabelStyle.LabelStyle1201,
            LabelColor.DisabledOnBackground
        )
    }

    fun bindConfig(config: DayItemState) {
        this.config = config
        setTitleText(config.title)
        // Selection is set on both the inflated root and this view; toggleSelection later reads
        // the root's flag.
        binding.root.setSelected(config.selected)
        setSelected(config.selected)
        updateLabelStyle()
        setClickListener()
        // Only a highlighted day gets the fixed-height params, spacing margins and highlighted
        // background. A non-highlighted bind leaves any earlier params in place.
        if (config.highlighted) {
            applySelectedMargins()
        }
    }

    /**
     * Each call replaces the root's listener. With a null callback, a click still toggles
     * selection but reports nothing.
     */
    fun setClickListener(callback: ((Boolean) -> Unit)? = null) {
        val contentLayout = binding.root
        contentLayout.setOnClick {
            toggleSelection(callback)
        }
    }

    private fun toggleSelection(function: ((Boolean) -> Unit)?) {
        // Reads the root's selected flag and applies its negation to this view. For example, a
        // selected root makes this view unselected, switches the label to LabelStyle1201 with
        // BodyOnBackground, and passes false to the callback.
        setSelected(!binding.root.isSelected())
        updateLabelStyle()
        if (function != null) {
            function(isSelected())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            applyEnabledStyle()
        } else {
            applyDisabledStyle()
        }
    }

    /**
     * Every selection change restyles the label, so callers need not call updateLabelStyle
     * themselves.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateLabelStyle()
    }

    fun setTitleText(text: String) {
        // An empty title is ignored, and the label keeps its previous text.
        if (text.isNotEmpty()) {
            binding.label.setText(text)
        }
    }

    private fun updateLabelStyle() {
        if (isSelected) {
            binding.label.setStyleAndColor(LabelStyle.LabelStyle1202, LabelColor.White)
        } else {
            binding.label.setStyleAndColor(LabelStyle.LabelStyle1201, LabelColor.BodyOnBackground)
        }
    }
}
