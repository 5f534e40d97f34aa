/*
 * Binds an integer range parameter by reusing the shared range holder, typed to the single-range
 * option, and adds no behaviour of its own.
 */
package app.sollevan.adapter

import app.feature.params.FeatureParamOptionRange
import app.ui.binding.FeatureParamRangeBinding

class FeatureParamIntRangeViewHolder(
    binding: FeatureParamRangeBinding,
    editMode: Boolean,
    onFeatureParamItemChanged: (paramId: String, value: Int) -> Unit
) : FeatureParamRangeViewHolder<FeatureParamOptionRange.FeatureParamOptionSingleRangeUIModel>(
    binding = binding,
    editMode = editMode,
    onFeatureParamItemChanged = onFeatureParamItemChanged
)
