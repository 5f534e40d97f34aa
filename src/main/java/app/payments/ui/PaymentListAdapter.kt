/*
 * Shows payments in a RecyclerView with one cell layout per row, where the label, its colour and
 * an optional contextual message depend on paid status. Tapping a row passes its details to
 * itemClickListener. The pay action on unpaid rows passes the invoice id to itemPayListener.
 * paymentList is read on every count and bind, so replacing it needs a matching adapter notify
 * call before rows refresh.
 */
package app.payments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di5.ResourceIds
import app.payment.model.PaymentDetailsUIModel
import app.payment.model.PaymentStatus
import app.payment.model.PaymentUIModel
import app.ui.binding.FrameCellBinding
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageStyle
import app.tokens.ColorRes

internal class PaymentListAdapter(
    var paymentList: List<PaymentUIModel>,
    val itemClickListener: (PaymentDetailsUIModel) -> Unit,
    val itemPayListener: (Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PaymentViewHolder(private val binding: FrameCellBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = itemView.context

        fun bind(payment: PaymentUIModel) {
            with(binding.cell) {
                val basicInfo = payment.basicInfo
                setTitle(basicInfo.place)
                setDescription(basicInfo.formatSummary(context))

                // The label starts as the formatted total. Every status except NONE appends its
                // localized status word in parentheses.
                var text = basicInfo.totalWithCurrency
                when (basicInfo.paidStatus) {
                    PaymentStatus.PAID -> {
                        text += " (${context.getString(ResourceIds.paymentStatusPaid)})"
                        setLabelColor(ColorRes.success)
                        // Hiding matters because holders are recycled, and a cell last bound to an
                        // UNPAID row would otherwise keep its message.
                        hideContextualMessage()
                    }

                    PaymentStatus.UNPAID -> {
                        text += " (${context.getString(ResourceIds.paymentStatusUnpaid)})"
                        setLabelColor(ColorRes.error)

                        // The action closure captures this row's payment, so tapping pay reports
                        // the invoice id of the payment bound here.
                        val contextualMessage = ContextualMessageModel(
                            style = ContextualMessageStyle.ContextualMessageStyleTertiary,
                            text = context.getString(ResourceIds.unpaidMessage),
                            actionText = context.getString(ResourceIds.payAction),
                            action = { itemPayListener(payment.basicInfo.invoiceId) }
                        )
                        setContextualMessage(contextualMessage)
                        showContextualMessage()
                    }

                    PaymentStatus.ERROR -> {
                        text += " (${context.getString(ResourceIds.paymentStatusError)})"
                        setLabelColor(ColorRes.error)
                        hideContextualMessage()
                    }

                    PaymentStatus.NONE -> {
                        setLabelColor(ColorRes.neutral)
                        hideContextualMessage()
                    }
                }
                setLabel(text)
                // The listener is set again on every bind, so a recycled cell reports the current
                // payment's details rather than an earlier row's.
                setCellListener { itemClickListener(payment.details) }
            }
        }
    }

    override fun getItemCount() = paymentList.size

    /**
     * The cast holds because onCreateViewHolder only ever creates PaymentViewHolder, whatever the
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PaymentViewHolder).bind(paymentList[position])
    }

    /**
     * The inflate call passes false for attaching to the parent, because RecyclerView adds item
     * views itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PaymentViewHolder(
        FrameCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
