/*
 * Binds a numeric parameter to a text field with hint, minimum and maximum labels, and reports
 * edits as integers through the change callback. bind sets the title, then the hints from the
 * option's range items, then the field with the pending newValue or else the saved value. Values
 * with a scale factor above one are stored as integers and shown as decimals, and are reported
 * back multiplied by that factor. Typing is reported only while the field has focus, because the
 * text listener is attached on focus gain and removed on focus loss.
 */
package app.sollevan.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.countZeros
import app.extensions.getStringByName
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.feature.params.FeatureParamOptionRange
import app.feature.params.FeatureParamRangeUIModel as FeatureParamRange
import app.feature.params.getMaxRangeItem
import app.feature.params.getMinRangeItem
import app.resources.R
import app.ui.binding.FeatureParamRangeBinding
import com.privorio.uikit.atoms.atom_textfield.InputType
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import java.math.BigDecimal
import java.util.UnknownFormatConversionException
import logging.LogHelper

open class FeatureParamRangeViewHolder<T : FeatureParamOptionRange>(
    val binding: FeatureParamRangeBinding,
    private val editMode: Boolean,
    private val onFeatureParamItemChanged: (String, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(param: FeatureParam) {
        bindTitle(param.subgroup, param.name)
        // T is erased at runtime, so this cast is unchecked; the option must really be of the
        // subclass's type or a later call on it fails.
        val option = param.option as T
        bindRangeHints(param.id, option.list, option.getMaxRangeItem(), option.getMinRangeItem())

        val newValue = param.newValue ?: param.value
        bindTextField(param.id, newValue, param.scaleFactor, option)
    }

    private fun bindTextField(
        paramId: String,
        currentValue: Int,
        scaleFactor: Int,
        option: T
    ) = with(binding) {
        when (scaleFactor > 1) {
            true -> {
                valueField.setInputType(InputType.NumberPasswordType)
                val decimalDigits = scaleFactor.countZeros()
                val pattern = "%.${decimalDigits}f"
                // Formats with as many decimals as the digit count taken from the scale factor,
                // and limits typed decimals to that same count.
                valueField.setText(String.format(pattern, currentValue.toFloat().div(scaleFactor)))
                valueField.setMaxNumberOfDecimals(decimalDigits)
            }
            else -> {
                valueField.setInputType(InputType.PhoneType)
                valueField.setText(currentValue.toString())
            }
        }
        // The error is cleared when the value is in range, since a recycled holder may still show
        // one from an earlier parameter.
        if (!option.isValueInRange(currentValue)) {
            valueField.error = valueField.context.getString(R.string.featureengine_outofrange_error)
        } else {
            valueField.error = null
        }

        valueField.isEnabled = editMode
        if (editMode) {
            // The listener is attached only while focused, so text set during binding while the
            // field is unfocused is not reported as an edit.
            val textChangedListener = createValueListener(paramId, scaleFactor)
            valueField.setOnFocusChangedListener { hasFocus ->
                updateFocusListener(valueField, textChangedListener, hasFocus)
            }
        }
    }

    private fun updateFocusListener(
        atom: TextFieldAtom,
        textChangedListener: (String?) -> Unit,
        hasFocus: Boolean
    ) {
        when (hasFocus) {
            true -> atom.setTextChangedListener(
                listener = textChangedListener
            )
            else -> atom.clearTextChangedListener()
        }
    }

    // Scaled values are typed as decimals and reported as integers multiplied by the scale factor.
    private fun createValueListener(
        paramId: String,
        scaleFactor: Int
    ) = { newValue: String? ->
        val value = when {
            // BigDecimal multiplies the typed decimal exactly: "2.55" with scale 100 gives 255,
            // any extra decimals are cut off by toInt, and empty or unparseable text gives 0.
            scaleFactor > 1 -> ((newValue?.toBigDecimalOrNull() ?: BigDecimal.ZERO) * scaleFactor.toBigDecimal()).toInt()
            else -> newValue?.toIntOrNull() ?: 0
        }
        onFeatureParamItemChanged(paramId, value)
    }

    private fun bindTitle(subgroup: String?, name: String?) = with(binding) {
        val stringName = name?.let { root.context.getStringByName(it) } ?: ""
        if (subgroup != null) {
            val stringSubgroup = root.context.getStringByName(subgroup)
            title.text = (stringSubgroup ?: "") + " " + stringName
        } else {
            title.text = stringName
        }
    }

    open fun bindRangeHints(
        id: String,
        optionList: List<FeatureParamRange>,
        maxRangeItem: FeatureParamRange?,
        minRangeItem: FeatureParamRange?
    ) {
        with(binding) {
            val step = optionList.firstOrNull()?.step
            // Only a step of two or more, taken from the first range item, shows the step hint; a
            // null step, a step of one or a lower step shows the plain hint.
            hintLabel.text = when (step != null && step in 2..Int.MAX_VALUE) {
                true -> {
                    try {
                        String.format(hintLabel.context.getString(R.string.featureengine_intrange_feature_hint_step), step)
                    } catch (ex: UnknownFormatConversionException) {
                        LogHelper.debug("Feature hint has an unknown format: ${ex.localizedMessage}")
                        hintLabel.context.getString(R.string.featureengine_intrange_feature_hint_no_step)
                    }
                }
                else -> hintLabel.context.getString(R.string.featureengine_intrange_feature_hint_no_step)
            }
            hintLabel.visibility = View.VISIBLE

            // The maximum is scaled by the max range item's own scale factor, not the parameter's,
            // so end 500 with scale 10 is divided to 50 before formatting.
            val maxRangeScaleFactor = maxRangeItem?.scaleFactor ?: 0
            val decimalDigits = maxRangeScaleFactor.countZeros()
            val maxNumber = maxRangeItem?.end
            maxLabel.text = maxLabel.context.getString(R.string.feature_range_max) + maxNumber?.let {
                when (maxRangeScaleFactor > 1) {
                    true -> {
                        val pattern = "%.${decimalDigits}f"
                        String.format(pattern, maxNumber.div(maxRangeScaleFactor.toFloat()))
                    }
                    else -> maxNumber.toString()
                }
            }
            maxLabel.visibility = View.VISIBLE

            // The minimum mirrors the maximum, using the min item's start and its own scale
            // factor.
            val minRangeScaleFactor = minRangeItem?.scaleFactor ?: 0
            val decimalDigitsMin = minRangeScaleFactor.countZeros()
            val minNumber = minRangeItem?.start
            minLabel.text = minLabel.context.getString(R.string.feature_range_min) + minNumber?.let {
                when (minRangeScaleFactor > 1) {
                    true -> {
                        val pattern = "%.${decimalDigitsMin}f"
                        String.format(pattern, minNumber.div(minRangeScaleFactor.toFloat()))
                    }
                    else -> minNumber.toString()
                }
            }
            minLabel.visibility = View.VISIBLE
        }
    }
}
