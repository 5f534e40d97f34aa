/*
 * Shows an on-or-off parameter as a switch cell and reports toggles as 1 or 0 through the change
 * callback. The switch is checked only when the pending or saved value equals 1, and any other
 * value shows it off.
 */
package app.sollevan.adapter

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getStringByName
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.ui.binding.CellBinding2

class FeatureParamSwitchViewHolder(
    private val binding: CellBinding2,
    private val editMode: Boolean,
    private val onFeatureParamItemChanged: (String, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(param: FeatureParam) {
        bindTitle(param.subgroup, param.name)
        // The pending newValue wins over the saved value, so an unsaved toggle survives a rebind.
        bindSwitch(param.newValue ?: param.value, param.id, param.configurable)
    }

    private fun bindSwitch(value: Int, paramId: String, isParamEnabled: Boolean) {
        with(binding.cell) {
            setChecked(value == 1)
            // Interaction is disabled when not editing or when the param is not configurable, and
            // enabled again otherwise, since a recycled holder may have been disabled before.
            if (!editMode || !isParamEnabled) {
                disableInteraction()
            } else {
                enableInteraction()
            }
            // A checked listener is set only in edit mode, and each bind gives it the param id of
            // the row now shown.
            if (editMode) {
                setCheckedListener(
                    action = {
                        notifySwitchChanged(paramId, it)
                    }
                )
            }
        }
    }

    private fun notifySwitchChanged(paramId: String, checked: Boolean) {
        onFeatureParamItemChanged(paramId, when (checked) {
            true -> 1
            else -> 0
        })
    }

    private fun bindTitle(subgroup: String?, name: String?) = with(binding) {
        val stringName = name?.let { root.context.getStringByName(it) } ?: ""
        if (subgroup != null) {
            val stringSubgroup = root.context.getStringByName(subgroup)
            // A subgroup whose string is not found still leaves the joining space before the name.
            binding.cell.setTitle((stringSubgroup ?: "") + " " + stringName)
        } else {
            binding.cell.setTitle(stringName)
        }
    }
}
