/*
 * Shows a list of feature parameters in a RecyclerView and picks one of five row layouts for each
 * item from its option type and its configurable flag. getItemViewType maps each param to a
 * number, onCreateViewHolder turns that number into a holder with its binding, and
 * onBindViewHolder hands the param to whichever holder came back. Editable holders get the edit
 * mode and the change callback when they are created, and the label holder gets neither.
 * updateParams swaps the list and the mode and redraws every row.
 */
package app.sollevan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.feature.params.FeatureParamOptionDefault
import app.feature.params.FeatureParamOptionListUIModel as FeatureParamOptionList
import app.feature.params.FeatureParamOptionRange
import app.ui.binding.CellBinding2
import app.ui.binding.DropdownLabelBinding
import app.ui.binding.FeatureParamRangeBinding
import app.ui.binding.TwoLabelBinding3

class FeatureParamsAdapter(
    private var paramsList: List<FeatureParam>,
    private var editMode: Boolean,
    private var onFeatureParamItemChanged: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list without diffing, so every visible row is rebound. The mode only reaches
     * holders through onCreateViewHolder, so holders created earlier keep the editMode they were
     * built with.
     */
    fun updateParams(paramsList: List<FeatureParam>, editMode: Boolean) {
        this.paramsList = paramsList
        this.editMode = editMode
        notifyDataSetChanged()
    }

    override fun getItemCount() = paramsList.size

    // Non-configurable params fall back to the read-only label (view type 3)
    override fun getItemViewType(position: Int): Int {
        val param = paramsList[position]
        // These numbers must match onCreateViewHolder: 0 is a single range, 1 an option list, 2 a
        // default option, 4 a double range and 3 the label. FeatureParamOptionDefault maps to 2
        // whether or not the param is configurable, so a non-configurable default still gets the
        // switch row.
        return when (param.option) {
            is FeatureParamOptionRange.FeatureParamOptionSingleRangeUIModel -> {
                if (param.configurable) 0 else 3
            }
            is FeatureParamOptionRange.FeatureParamOptionDoubleRangeUIModel -> {
                if (param.configurable) 4 else 3
            }
            is FeatureParamOptionList -> {
                if (param.configurable) 1 else 3
            }
            is FeatureParamOptionDefault -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val param = paramsList[position]
        // Dispatches on the holder's runtime class, so each param goes to the holder type that
        // onCreateViewHolder built for its view type.
        when (holder) {
            is FeatureParamIntRangeViewHolder -> holder.bind(param)
            is FeatureParamOptionListViewHolder -> holder.bind(param)
            is FeatureParamSwitchViewHolder -> holder.bind(param)
            is FeatureParamLabelViewHolder -> holder.bind(param)
            is RangeViewHolder -> holder.bind(param)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Type 3 and any unknown number fall through to the read-only label holder, which is built
        // without editMode or the change callback.
        return when (viewType) {
            0 -> FeatureParamIntRangeViewHolder(
                FeatureParamRangeBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                editMode,
                onFeatureParamItemChanged
            )
            1 -> FeatureParamOptionListViewHolder(
                DropdownLabelBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                editMode,
                onFeatureParamItemChanged
            )
            2 -> FeatureParamSwitchViewHolder(
                CellBinding2.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                editMode,
                onFeatureParamItemChanged
            )
            4 -> RangeViewHolder(
                FeatureParamRangeBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                editMode,
                onFeatureParamItemChanged
            )
            else -> FeatureParamLabelViewHolder(
                TwoLabelBinding3.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    companion object
}
