/*
 * Diff rules for contract rows: items match only when fully equal, and contents are compared by id
 * alone.
 */
package app.contracts.ui

import androidx.recyclerview.widget.DiffUtil
import contract.ContractItemUI

class ContractDiffCallback : DiffUtil.ItemCallback<ContractItemUI>() {
    override fun areItemsTheSame(oldItem: ContractItemUI, newItem: ContractItemUI) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ContractItemUI, newItem: ContractItemUI) =
        oldItem.id == newItem.id
}
