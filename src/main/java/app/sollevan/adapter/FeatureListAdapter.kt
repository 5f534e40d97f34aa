/*
 * Shows features as cells titled by a string resource looked up from each feature's name, and
 * passes a tapped feature to the click callback. setFeatures swaps the whole list and redraws
 * every row; only one holder type is ever created.
 */
package app.sollevan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getStringByName
import app.feature.params.FeatureUiModel
import app.ui.binding.FeatureItemBinding

class FeatureListAdapter(
        private var featuresList: List<FeatureUiModel>,
        private val featureClickedListener: (FeatureUiModel) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = featuresList.size

    /**
     * Replaces the list reference and redraws all rows, since no difference between the old and
     * new lists is computed.
     */
    fun setFeatures(featuresList: List<FeatureUiModel>) {
        this.featuresList = featuresList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is FeatureViewHolder -> holder.bind(featuresList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FeatureViewHolder(FeatureItemBinding.inflate(inflater, parent, false))
    }

    inner class FeatureViewHolder constructor(
            private val binding: FeatureItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(feature: FeatureUiModel) = with(binding) {
            cell.setTitle(root.context.getStringByName(feature.name) ?: "")
            // The listener captures the feature bound here, so a tap reports the item currently
            // shown in this row.
            cell.setCellListener {
                notifyFeatureClicked(feature)
            }
        }

        private fun notifyFeatureClicked(feature: FeatureUiModel) {
            featureClickedListener.invoke(feature)
        }
    }

}
