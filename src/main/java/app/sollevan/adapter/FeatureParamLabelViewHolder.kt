/*
 * Shows a parameter read-only as a title and its current value, with no change callback.
 */
package app.sollevan.adapter

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getStringByName
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.ui.binding.TwoLabelBinding3

class FeatureParamLabelViewHolder(
    private val binding: TwoLabelBinding3
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(param: FeatureParam) = with(binding) {
        bindTitle(param.subgroup, param.name)
        // A scale factor above one divides the stored integer, so value 1234 with scale 100 shows
        // 12.34; any other scale shows the raw integer.
        subtitle.text = when (param.scaleFactor > 1) {
            true -> (param.value.toFloat().div(param.scaleFactor)).toString()
            else -> param.value.toString()
        }
    }

    private fun bindTitle(subgroup: String?, name: String?) = with(binding) {
        val stringName = name?.let { root.context.getStringByName(it) } ?: ""
        // A subgroup whose string is not found still leaves the joining space before the name.
        if (subgroup != null) {
            val stringSubgroup = root.context.getStringByName(subgroup)
            title.text = (stringSubgroup ?: "") + " " + stringName
        } else {
            title.text = stringName
        }
    }
}
