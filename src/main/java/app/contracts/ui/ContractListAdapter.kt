/*
 * Lists contracts as clickable cards showing the group name, a signed or unsigned icon and the
 * super admin line, diffed by ContractDiffCallback. A click passes the bound item to the listener
 * given at construction. highlightContract replaces one row with a copy marked signed and submits
 * the new list, so the adapter redraws that row through the diff.
 */
package app.contracts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di5.R
import app.ui.binding.CardLabelBinding
import contract.ContractItemUI

class ContractListAdapter(private val contractClickListener: (ContractItemUI) -> Unit) :
    ListAdapter<ContractItemUI, ContractListAdapter.ContractViewHolder>(ContractDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        return ContractViewHolder(
            CardLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        holder.bind(getItem(position), contractClickListener)
    }

    inner class ContractViewHolder(private val binding: CardLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            contractItem: ContractItemUI,
            contractClickListener: (ContractItemUI) -> Unit
        ) {
            binding.first.text = contractItem.groupName
            binding.third.text =
                String.format(
                    itemView.context.getString(R.string.super_admin_format),
                    contractItem.superAdmin
                )
            binding.second.setImageDrawable(contractItem.getContractIcon(binding.root.context))
            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                contractClickListener.invoke(contractItem)
            }
        }
    }

    /**
     * Throws NoSuchElementException when no item in the current list has this id, because first
     * requires a match. A mutable copy is made because currentList cannot be changed in place.
     */
    fun highlightContract(contractId: Long) {
        val updatedList = currentList.toMutableList()
        updatedList.first { it.id == contractId }.let { contractToHighlight ->
            val index = updatedList.indexOf(contractToHighlight)
            // indexOf finds the first element equal to the match, and that slot gets the signed
            // copy.
            updatedList[index] = contractToHighlight.copy(signed = true)
            submitList(updatedList)
        }
    }
}
