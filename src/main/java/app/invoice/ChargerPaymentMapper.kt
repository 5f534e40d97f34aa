/*
 * Turns a JSON:API payment list response into payment models, one per non-null entry of data and
 * in the same order. For each entry, the code first reads the relationship ids for user, charger,
 * group, location, currency and invoice. It then matches each id against the shared included list
 * by type and id. The attributes found there fill the names, the currency and the status. A
 * missing relationship or included item falls back to 0, an empty string or null instead of
 * dropping the payment.
 */
package app.invoice

import com.privorio.sdk.internal.api.response.PaymentResponse
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import privorio.model.ChargeType
import privorio.model.Currency2
import privorio.model.PrivorioPayment as Payment
import privorio.model.PaymentStatus

object ChargerPaymentMapper{

    /**
     * Case-insensitive, so "OPEN", "Open" and "open" all match; only the invoice status string is
     * tested with it.
     */
    private fun String.isOpenStatus() = equals("open", ignoreCase = true)

    private fun String.isPaidStatus() = equals("paid", ignoreCase = true)


    /**
     * Both data and included come from the receiver response, so every payment resolves its links
     * against the same included list.
     */
    fun JsonApiArrayResponse<PaymentResponse>.toChargerPayments(): List<Payment> =
        data.mapNotNull { chargerPaymentDTO ->
            if (chargerPaymentDTO == null) return@mapNotNull null
            // Both relationships and each link's data are read through safe calls, so a missing
            // link gives a null id instead of throwing.
            val userRelationshipId = chargerPaymentDTO.relationships?.get("user")?.data?.id
            val chargerRelationshipId = chargerPaymentDTO.relationships?.get("charger")?.data?.id
            // The "group" relationship feeds chargerGroupName and "location" feeds quadaVoName, so
            // keep each id paired with the same type in the included lookups below.
            val locationRelationshipId = chargerPaymentDTO.relationships?.get("group")?.data?.id
            val locationGroupRelationshipId =
                chargerPaymentDTO.relationships?.get("location")?.data?.id
            val currencyRelationshipId = chargerPaymentDTO.relationships?.get("currency")?.data?.id
            val invoiceRelationshipId = chargerPaymentDTO.relationships?.get("invoice")?.data?.id

            // Each lookup scans included from the start, and find returns the first item with that
            // type and id, so a duplicated pair resolves to the earlier item.
            val userIncludedData =
                included?.find { it.type == "user" && it.id == userRelationshipId }
            val chargerIncludedData =
                included?.find { it.type == "charger" && it.id == chargerRelationshipId }
            val locationIncludedData =
                included?.find { it.type == "group" && it.id == locationRelationshipId }
            val locationGroupIncludedData =
                included?.find { it.type == "location" && it.id == locationGroupRelationshipId }
            val currencyIncludedData =
                included?.find { it.type == "currency" && it.id == currencyRelationshipId }
            val invoiceIncludedData =
                included?.find { it.type == "invoice" && it.id == invoiceRelationshipId }

            // Unlike the included attributes below, these are read from the payment itself with no
            // null check.
            val paymentAttributes = chargerPaymentDTO.attributes
            val paymentInvoiceAttributes = invoiceIncludedData?.attributes
            val paymentUserAttributes = userIncludedData?.attributes
            val paymentChargerAttributes = chargerIncludedData?.attributes
            val paymentLocationAttributes = locationIncludedData?.attributes
            val paymentLocationGroupAttributes = locationGroupIncludedData?.attributes
            val paymentCurrencyAttributes = currencyIncludedData?.attributes

            // Calling toString on a missing status gives the text "null", which is neither "open"
            // nor "paid", so a TALBEVEX payment whose included invoice has no status ends up as
            // NONE.
            val paymentInvoiceStatus = paymentInvoiceAttributes?.get("status").toString()
            // Only TALBEVEX gets a real invoice status: "open" gives UNPAID and "paid" gives
            // PAID, in any letter case. No included invoice gives ERROR, and every other case
            // gives NONE.
            val paymentType = ChargeType.fromValue(paymentAttributes.type)

            // The payment id and the user, charger and invoice ids use toLong, which throws on a
            // non-numeric string and aborts the whole list. The currency id uses toLongOrNull and
            // becomes null instead. The tax percentage is scaled by 100, so 0.21 becomes 21, and
            // seconds become milliseconds, so 90 becomes 90000. The status checks run top to
            // bottom, so "open" is tested before "paid".
            Payment(
                id = chargerPaymentDTO.id.toLong(),
                type = paymentType,
                userId = userRelationshipId?.toLong() ?: 0,
                userName = paymentUserAttributes?.get("name")?.toString() ?: "",
                userSurname = paymentUserAttributes?.get("surname")?.toString() ?: "",
                total = paymentAttributes.total,
                subtotal = paymentAttributes.subtotal,
                taxes = paymentAttributes.taxes,
                taxPercentage = paymentAttributes.taxPercentage * 100,
                dateInMillis = paymentAttributes.dateTimeStampInSeconds * 1000,
                energyInKwh = paymentAttributes.energyInKWh,
                chargingTimeInSeconds = paymentAttributes.chargingTimeInSeconds,
                chargerId = chargerRelationshipId?.toLong() ?: 0,
                cyraTra = paymentChargerAttributes?.get("name")?.toString(),
                chargerGroupName = paymentLocationAttributes?.get("name")?.toString() ?: "",
                quadaVoName = paymentLocationGroupAttributes?.get("name")?.toString() ?: "",
                currency = Currency2(
                    id = currencyIncludedData?.id?.toLongOrNull(),
                    code = paymentCurrencyAttributes?.get("code")?.toString(),
                    name = paymentCurrencyAttributes?.get("name")?.toString(),
                    symbol = paymentCurrencyAttributes?.get("symbol")?.toString()
                ),
                invoiceId = invoiceRelationshipId?.toLong() ?: 0,
                status =
                    if (paymentType == ChargeType.TALBEVEX
                        && paymentInvoiceStatus.isOpenStatus()
                    ) PaymentStatus.UNPAID
                    else if (paymentType == ChargeType.TALBEVEX
                        && paymentInvoiceStatus.isPaidStatus()
                    ) PaymentStatus.PAID
                    else if (paymentType == ChargeType.TALBEVEX
                        && invoiceIncludedData == null
                    ) PaymentStatus.ERROR
                    else PaymentStatus.NONE,
            )
        }

}
