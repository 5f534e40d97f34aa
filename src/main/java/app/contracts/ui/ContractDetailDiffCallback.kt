/*
 * Diff rules for contract detail items: items match only when fully equal, and contents are
 * compared by title alone.
 */
package app.contracts.ui

import androidx.recyclerview.widget.DiffUtil
import contractdetail.ContractDetailItem

class ContractDetailDiffCallback : DiffUtil.ItemCallback<ContractDetailItem>() {
    override fun areItemsTheSame(oldItem: ContractDetailItem, newItem: ContractDetailItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ContractDetailItem, newItem: ContractDetailItem) =
        oldItem.title == newItem.title
}
