/*
 * Binds a list of invoice UI models to card rows. Each invoice's status chooses the row's icon,
 * background, footer text and what a tap does. ListAdapter holds the list and uses
 * InvoiceDiffCallback to work out row changes. onCreateViewHolder inflates a card and
 * onBindViewHolder passes the item at that position to bind. The three constructor callbacks run
 * only when a row is tapped, picked by status.
 */
package app.invoice3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.datetime.DateUtils
import dongle.ZenroRexApi
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.getTintedDrawable
import invoice.InvoiceStatus
import invoice.InvoiceUiModel
import app.di5.Drawables
import app.di5.ResourceIds

class InvoiceAdapter(
    val onShowPrintedInvoiceListener: (String) -> Unit,
    val onShowInvoiceDetailsToBePaidListener: (InvoiceUiModel) -> Unit,
    val onShowVoidInvoiceListener: (InvoiceUiModel) -> Unit
) : ListAdapter<InvoiceUiModel, InvoiceAdapter.InvoiceViewHolder>(
    InvoiceDiffCallback()
) {

    inner class InvoiceViewHolder(
        private val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on each bind, including the click listener, so a recycled holder keeps
         * nothing from its previous invoice.
         */
        fun bind(invoice: InvoiceUiModel) = with(binding) {

            this.titleLabel.text =
                invoice.amountDue

            // The issue date is held in milliseconds and shown in DateUtils' medium format.
            this.valueLabel.text =
                DateUtils.formatDateMedium(invoice.issueDateMillis)

            this.detailLabel.text =
                invoice.groupName

            this.arrowIcon.setImageDrawable(
                statusIcon(
                    root.context,
                    invoice.status
                )
            )

            this.contentLayout.background =
                statusBackground(
                    root.context,
                    invoice.status
                )

            this.footerLabel.isVisible =
                invoice.status.actionVisibility()

            this.footerLabel.text =
                statusLabel(
                    root.context,
                    invoice.status
                )

            root.setOnClickListener {
                onInvoiceClicked(invoice)
            }
        }

        private fun statusIcon(
            context: Context,
            status: InvoiceStatus
        ): Drawable? {

            // Only PAID gets the tinted paid icon; OPEN, VOID and NONCOLLECTABLE all share the
            // untinted unpaid icon.
            return if (status == InvoiceStatus.PAID) {

                context.getTintedDrawable(
                    Drawables.paidIcon,
                    ZenroRexApi.paidIconTint
                )

            } else {

                context.getDrawableCompat(Drawables.unpaidIcon)

            }
        }

        private fun statusBackground(
            context: Context,
            status: InvoiceStatus
        ): Drawable? {

            return when (status) {

                InvoiceStatus.PAID ->
                    context.getDrawableCompat(Drawables.paidBackground)

                else ->
                    context.getDrawableCompat(Drawables.unpaidBackground)

            }
        }

        private fun onInvoiceClicked(
            invoice: InvoiceUiModel
        ) {

            // OPEN and NONCOLLECTABLE both open the to-be-paid details and VOID opens the void
            // view. PAID passes only the invoice's html to the printed-invoice callback.
            when (invoice.status) {

                InvoiceStatus.OPEN ->
                    onShowInvoiceDetailsToBePaidListener(invoice)

                InvoiceStatus.VOID ->
                    onShowVoidInvoiceListener(invoice)

                InvoiceStatus.PAID ->
                    onShowPrintedInvoiceListener(invoice.html)

                InvoiceStatus.NONCOLLECTABLE ->
                    onShowInvoiceDetailsToBePaidListener(invoice)

            }
        }

        private fun statusLabel(
            context: Context,
            status: InvoiceStatus
        ): String {

            // PAID and NONCOLLECTABLE get an empty string, but actionVisibility already hides the
            // footer for them.
            return when (status) {

                InvoiceStatus.OPEN ->
                    context.getString(
                        ResourceIds.invoiceOpenLabel
                    )

                InvoiceStatus.VOID ->
                    context.getString(
                        ResourceIds.invoiceVoidLabel
                    )

                else ->
                    ""

            }
        }

        /**
         * This must stay in step with statusLabel: it is true exactly for the statuses that have a
         * label.
         */
        private fun InvoiceStatus.actionVisibility(): Boolean {

            return this == InvoiceStatus.OPEN ||
                    this == InvoiceStatus.VOID
        }
    }

    /**
     * getItem reads from the list last submitted to the ListAdapter.
     */
    override fun onBindViewHolder(
        holder: InvoiceViewHolder,
        position: Int
    ) = holder.bind(
        getItem(position)
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceViewHolder {

        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView does the attaching.
        val binding =
            CardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return InvoiceViewHolder(binding)
    }
}
