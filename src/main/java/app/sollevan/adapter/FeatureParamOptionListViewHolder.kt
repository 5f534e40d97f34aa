/*
 * Shows a parameter as a dropdown of predefined options and reports the chosen option's raw
 * integer value through the change callback. bind prefers the pending newValue over the saved
 * value, then fills the label and the dropdown. In edit mode the dropdown items are built in the
 * same order as the option list, so a selected index maps straight back to its list entry.
 */
package app.sollevan.adapter

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getStringByName
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.feature.params.FeatureParamListUIModel as FeatureParamListItem
import app.feature.params.FeatureParamOptionListUIModel as FeatureParamOptionList
import app.feature.params.getLabelForValue
import app.ui.binding.DropdownLabelBinding

class FeatureParamOptionListViewHolder(
    private val binding: DropdownLabelBinding,
    private val editMode: Boolean,
    private val onFeatureParamItemChanged: (String, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(param: FeatureParam) {
        val newValue = param.newValue ?: param.value
        bindTitle(param.subgroup, param.name)
        // The option must be an option list; any other option type makes this cast throw.
        val optionList = param.option as FeatureParamOptionList
        bindOptions(optionList.getLabelForValue(newValue), param.id, newValue, param.scaleFactor, optionList.list)
    }

    private fun bindOptions(
        currentValue: String?,
        paramId: String,
        intValue: Int,
        scaleFactor: Int,
        list: List<FeatureParamListItem>
    ) = with(binding.dropdown) {
        // With no label for the value, the number is shown, divided when the scale factor is above
        // one, so 15 with scale 10 reads 1.5; a label whose string is not found shows empty text.
        text = currentValue?.let { context.getStringByName(it) ?: "" } ?: when (scaleFactor > 1) {
            true -> (intValue.toFloat().div(scaleFactor)).toString()
            else -> intValue.toString()
        }
        // Disabled outside edit mode and for an empty list, where there is nothing to choose.
        isEnabled = editMode && list.isNotEmpty()
        if (editMode) {
            val items = list.map { item ->
                item.name?.let { context.getStringByName(it) } ?:
                    when (scaleFactor > 1) {
                        true -> (item.value.toFloat().div(scaleFactor)).toString()
                        else -> item.value.toString()
                    }
            }
            setItems(items)
            onSelectedItemListener = { selectedIndex ->
                val selectedItem = list[selectedIndex]
                val itemText = selectedItem.name?.let { context.getStringByName(it) ?: "" } ?:
                        when (scaleFactor > 1) {
                            true -> (selectedItem.value.toFloat().div(scaleFactor)).toString()
                            else -> selectedItem.value.toString()
                        }
                text = itemText
                onFeatureParamItemChanged(paramId, selectedItem.value)
            }
        }
    }

    private fun bindTitle(subgroup: String?, name: String?) {
        val stringName = name?.let { binding.root.context.getStringByName(it) } ?: ""
        if (subgroup != null) {
            val stringSubgroup = binding.root.context.getStringByName(subgroup)
            binding.label.text = (stringSubgroup ?: "") + " " + stringName
        } else {
            binding.label.text = stringName
        }
    }
}
