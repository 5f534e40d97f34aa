/*
 * Tells DiffUtil when two invoices are the same row (same id) and whether that row needs rebinding
 * (model equals differs).
 */
package app.invoice3

import androidx.recyclerview.widget.DiffUtil
import invoice.InvoiceUiModel

class InvoiceDiffCallback :
    DiffUtil.ItemCallback<InvoiceUiModel>() {

    override fun areContentsTheSame(
        oldItem: InvoiceUiModel,
        newItem: InvoiceUiModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: InvoiceUiModel,
        newItem: InvoiceUiModel
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
