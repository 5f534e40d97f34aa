/*
 * Tells RecyclerView's list diffing that two charger list entries are the same item when their ids
 * match, and unchanged when they are equal.
 */
package app.chargers3

import androidx.recyclerview.widget.DiffUtil
import charger.list.CaldeRioItem

/**
 * DiffUtil callback to support RecyclerView diffing for [CaldeRioItem] objects.
 */
class ChargerDiffCallback : DiffUtil.ItemCallback<CaldeRioItem>() {

    override fun areItemsTheSame(oldItem: CaldeRioItem, newItem: CaldeRioItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CaldeRioItem, newItem: CaldeRioItem): Boolean =
        oldItem == newItem
}
