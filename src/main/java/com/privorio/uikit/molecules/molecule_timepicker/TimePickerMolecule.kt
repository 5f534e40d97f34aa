/*
 * A time field built from four labels: labelFour holds the title, labelThree the formatted time,
 * labelOne the AM/PM mark and labelTwo the plus-one marker. setConfig stores a
 * TimePickerConfigModel and pushes its values into the labels. setEnabled re-applies the stored
 * config, then recolors every label and toggles whether the root accepts clicks. Keeping the
 * config lets a style change restore the content without the caller passing it again.
 */
package com.privorio.uikit.molecules.molecule_timepicker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privorio.uikit.atoms.atom_label.LabelColor
import com.privorio.uikit.atoms.atom_label.LabelStyle
import ui.binding.FourLabelBinding
import app.ui.extensions.formatTimeForLocale
import app.ui.extensions.getAmPmLabel
import extensions.hide
import extensions.setOnClickAction
import app.timepicker.TimePickerConfigModel

class TimePickerMolecule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as a default model, so calling setEnabled before any setConfig re-applies these
     * defaults.
     */
    private var config: TimePickerConfigModel = TimePickerConfigModel()
    private val binding = FourLabelBinding.inflate(LayoutInflater.from(context), this, true)

    fun setConfig(config: TimePickerConfigModel) {
        this.config = config
        setTitleText(config.lblTitle)
        setTime(config.time)
        setPlusOneVisible(config.showPlusOne)
    }

    fun setPlusOneVisible(show: Boolean) {
        if (show) binding.labelTwo.visibility = View.VISIBLE else binding.labelTwo.hide()
    }

    /**
     * The action is attached to the binding root, not to this view itself.
     */
    fun setClickListener(action: () -> Unit) {
        binding.root.setOnClickAction {
            action()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Both branches re-run setConfig before restyling. The two styles share label styles and
        // differ only in color and root clickability.
        when (enabled) {
            true -> applyEnabledStyle()
            false -> applyDisabledStyle()
        }
    }

    private fun applyEnabledStyle() {
        setConfig(config)
        with(binding) {
            labelThree.setStyleAndColor(
                LabelStyle.LabelStyle1001, LabelColor.HighEmphasisOnBackground
            )
            labelTwo.setStyleAndColor(
                LabelStyle.LabelStyle1301, LabelColor.HighEmphasisOnBackground
            )
            labelOne.setStyleAndColor(
                LabelStyle.LabelStyle1301, LabelColor.HighEmphasisOnBackground
            )
            root.isClickable = true
        }
    }

    private fun applyDisabledStyle() {
        setConfig(config)
        with(binding) {
            labelThree.setStyleAndColor(
                LabelStyle.LabelStyle1001, LabelColor.DisabledOnBackground
            )
            labelTwo.setStyleAndColor(
                LabelStyle.LabelStyle1301, LabelColor.DisabledOnBackground
            )
            labelOne.setStyleAndColor(
                LabelStyle.LabelStyle1301, LabelColor.DisabledOnBackground
            )
            root.isClickable = false
        }
    }

    fun setTime(time: String) {
        // An empty time is ignored, and the labels keep their previous text.
        if (time.isNotEmpty()) {
            val text = time.formatTimeForLocale(context)
            // is24HourFormat follows the device's 12/24-hour setting. labelOne is written only in
            // 12-hour mode, so in 24-hour mode it keeps any earlier AM/PM text.
            if (DateFormat.is24HourFormat(context).not()) {
                binding.labelThree.text = text
                binding.labelOne.text = time.getAmPmLabel(context)
            } else {
                binding.labelThree.text = text
            }
        }
    }

    fun setTitleText(text: String) {
        // Empty text is ignored, leaving the previous title in place.
        if (text.isNotEmpty()) {
            binding.labelFour.text = text
        }
    }
}
