/*
 * Binds a double-range feature parameter by reusing the base range holder and then rewriting the
 * max and min labels. Each label is its string resource prefix followed by the item's bound,
 * negated. When the item's scale factor is above 1, the bound is divided by that factor and
 * printed with a precision taken from the factor's countZeros.
 */
package app.sollevan.adapter

import android.view.View
import app.di5.ResourceIds
import app.extensions.countZeros
import app.feature.params.FeatureParamOptionRange
import app.feature.params.FeatureParamRangeUIModel as FeatureParamRange
import app.ui.binding.FeatureParamRangeBinding

class RangeViewHolder constructor(
    binding: FeatureParamRangeBinding,
    editMode: Boolean,
    onFeatureParamItemChanged: (String, Int) -> Unit
) : FeatureParamRangeViewHolder<FeatureParamOptionRange.FeatureParamOptionDoubleRangeUIModel>(
    binding, editMode, onFeatureParamItemChanged
) {

    // Bounds are shown negated and, when scaled, divided by their scale factor
    override fun bindRangeHints(
        id: String,
        optionList: List<FeatureParamRange>,
        maxRangeItem: FeatureParamRange?,
        minRangeItem: FeatureParamRange?
    ) {
        // The base call runs first, so any text or visibility it leaves on these two labels is
        // replaced below.
        super.bindRangeHints(id, optionList, maxRangeItem, minRangeItem)
        with(binding.maxRangeLabel) {
            val maxRangeItemScaleFactor: Int = maxRangeItem?.scaleFactor ?: 0
            val maxRangeItemZeros = maxRangeItemScaleFactor.countZeros()
            val end = maxRangeItem?.end ?: null
            // A null item or a null bound gives the prefix alone. For example, end 25 with scale
            // factor 10 and a precision of 1 prints -2.5, and with a factor of 1 or less end 25
            // prints -25. String.format uses the default locale, so the decimal separator follows
            // it.
            text =
                context.getString(ResourceIds.maxRangePrefix) + if (end != null) {
                    if (maxRangeItemScaleFactor > 1) String.format(
                        "%." + maxRangeItemZeros + "f",
                        -(end.toFloat() / maxRangeItemScaleFactor.toFloat())
                    ) else -(end)
                } else ""
            visibility = View.VISIBLE
        }
        with(binding.minRangeLabel) {
            val minRangeItemScaleFactor: Int = minRangeItem?.scaleFactor ?: 0
            val minRangeItemZeros = minRangeItemScaleFactor.countZeros()
            val start = minRangeItem?.start ?: null
            text =
                context.getString(ResourceIds.minRangePrefix) + if (start != null) {
                    if (minRangeItemScaleFactor > 1) String.format(
                        "%." + minRangeItemZeros + "f",
                        -(start.toFloat() / minRangeItemScaleFactor.toFloat())
                    ) else -(start)
                } else ""
            visibility = View.VISIBLE
        }
    }
}
