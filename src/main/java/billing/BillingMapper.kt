/*
 * Converts a Contract into the UI models for the contract list and detail screens. toDetailModel
 * flattens every rate item of every charger rate into ContractDetailItem rows, taking each row's
 * currency from the item and then from the group, and it builds the group's ChargeModel.
 * toSummaryModel copies a few fields for a list row.
 */
package billing

import privorio.model.Contract
import privorio.model.ContractGroup
import app.mapper2.CurrencyMapper
import app.util5.currentLocale
import contract.ContractItemUI
import contractdetail.ChargeModel
import contractdetail.ContractDetail
import contractdetail.ContractDetailItem
import contractdetail.FeeType

object BillingMapper {

    /**
     * Matching is exact and case-sensitive against each constant's toString, and any other value
     * becomes UNKNOWN.
     */
    private fun parseTariffType(value: String): FeeType =
        when (value) {
            FeeType.TIME.toString() -> FeeType.TIME
            FeeType.ENERGY.toString() -> FeeType.ENERGY
            else -> FeeType.UNKNOWN
        }

    private fun Contract.mapEntries(): List<ContractDetailItem> =
        arrayListOf<ContractDetailItem>().apply {
            // Falls back to EUR when the group has no currency. An item without its own payment
            // currency uses this group code.
            val groupCurrency = group.currency?.code ?: "EUR"

            // Rows follow rate order and then rate-item order, and a contract with no rates yields
            // an empty list. The inner list only stages rows before they are copied into the outer
            // one.
            chargerRates.forEach {  rate ->
                arrayListOf<ContractDetailItem>().apply {
                    val cyraTra = rate.cyraTra
                    rate.rateItems.map { rateItem ->
                        ContractDetailItem(
                            title = cyraTra,
                            feeType = parseTariffType(rateItem.payment.type),
                            variableFee = rateItem.payment.variableFee,
                            accessFee = rateItem.payment.fixedAccessFee,
                            currencyIsoCode = rateItem.payment.currency?.code ?: groupCurrency
                        )

                    }.forEach(::add)
                }.forEach(::add)
            }
    }

    private fun ContractGroup.toChargeModel() = ChargeModel(
        groupId = id,
        groupName = groupName,
        currency = CurrencyMapper.toDomain(currency)
    )

    fun Contract.toDetailModel(): ContractDetail =
        ContractDetail(
            contractId = id,
            isSigned = signed,
            groupOwner = String.format(currentLocale(), "%s %s (%s)", owner.name, owner.surname, owner.mail),
            userMail = user.mail,
            space = group.toChargeModel(),
            rates = mapEntries(),
        )

    fun Contract.toSummaryModel() = ContractItemUI(
        id = id,
        groupName = group.groupName,
        superAdmin = owner.mail,
        signed = signed
    )

}
