/*
 * Shows contract detail items as cards with a fee line and a title, using a ListAdapter diffed by
 * ContractDetailDiffCallback. Each view holder binds one item. It picks the fee text from which of
 * the access fee and variable fee are positive, then chooses a format string by fee type. The
 * amounts are filled in with formatCurrency in the item's currency under the current locale.
 */
package app.contracts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import contractdetail.ContractDetailItem
import contractdetail.FeeType
import app.di5.R
import app.ui.binding.CardTwoLabelBinding
import app.util5.currentLocale
import app.util5.formatCurrency

class ContractDetailAdapter :
    ListAdapter<ContractDetailItem, ContractDetailAdapter.ContractDetailViewHolder>(ContractDetailDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractDetailViewHolder {
        return ContractDetailViewHolder(
            CardTwoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContractDetailViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ContractDetailViewHolder(private val binding: CardTwoLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A null item changes nothing, so the views keep whatever text they showed before.
         */
        fun bind(contractDetailItemItem: ContractDetailItem?) {
            contractDetailItemItem?.let { item ->
                binding.first.text = formatFeeText(
                    item.feeType,
                    item.variableFee,
                    item.accessFee,
                    item.currencyIsoCode
                )
                binding.second.text = item.title
            }
        }

        /**
         * Picks the text by which fees are above zero, so zero or negative fees count as absent.
         * For example, accessFee 1.5 with variableFee 0.0 takes the access-only branch, while both
         * at 0.0 give an empty string.
         */
        private fun formatFeeText(feeType: FeeType, variableFee: Double, accessFee: Double, currencyIsoCode: String): String {
            return when {
                // When both fees are positive the combined format is used, so the fee type still
                // decides; with UNKNOWN the whole line is empty, access fee included.
                accessFee > 0 && variableFee > 0 -> formatAccessAndVariableFee(
                    itemView.context, accessFee, variableFee, feeType, currencyIsoCode
                )
                // The access-only format does not depend on the fee type, so it shows even for
                // UNKNOWN.
                accessFee > 0 -> String.format(
                    currentLocale(),
                    itemView.context.getString(R.string.access_fee_format),
                    accessFee.formatCurrency(currencyIsoCode)
                )
                variableFee > 0 -> formatVariableFee(
                    itemView.context, feeType, variableFee, currencyIsoCode
                )
                else -> ""
            }
        }

        private fun formatVariableFee(
            context: Context,
            feeType: FeeType,
            variableFee: Double,
            currencyIsoCode: String
        ): String {
            // The when covers every FeeType constant, so a new constant stops this from compiling
            // until it is mapped.
            val resource = when (feeType) {
                FeeType.ENERGY -> R.string.energy_variable_format
                FeeType.TIME -> R.string.time_variable_format
                FeeType.UNKNOWN -> null
            }
            // UNKNOWN has no format, which gives an empty string rather than a bare amount.
            return resource?.let {
                String.format(
                    currentLocale(),
                    context.getString(it),
                    variableFee.formatCurrency(currencyIsoCode)
                )
            } ?: ""
        }

        private fun formatAccessAndVariableFee(
            context: Context, accessFee: Double, variableFee: Double, feeType: FeeType, currencyIsoCode: String
        ): String {
            val resource = when (feeType) {
                FeeType.ENERGY -> R.string.energy_access_and_variable_format
                FeeType.TIME -> R.string.time_access_and_variable_format
                FeeType.UNKNOWN -> null
            }
            return resource?.let {
                // The format string receives the access amount first and the variable amount
                // second.
                String.format(
                    currentLocale(),
                    context.getString(it),
                    accessFee.formatCurrency(currencyIsoCode),
                    variableFee.formatCurrency(currencyIsoCode)
                )
            } ?: ""
        }
    }

}
