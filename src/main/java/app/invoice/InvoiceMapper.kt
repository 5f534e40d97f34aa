package app.invoice

import app.mapping.InvoiceStatusMapper
import com.privorio.sdk.internal.api.response.InvoiceResponse
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import privorio.model.Currency
import privorio.model.Invoice

object InvoiceMapper {

    /**
     * Null entries are dropped. Missing group or currency links give an empty chargerGroupName and null
     * Currency fields rather than failing. For example, 1250 cents becomes 12.5, and the issue
     * date goes from seconds to milliseconds.
     */
    fun JsonApiArrayResponse<InvoiceResponse>.toInvoices(): List<Invoice> = data
        .mapNotNull { invoice ->
            if (invoice == null) return@mapNotNull null

            val groupId = invoice.relationships?.get("group")?.data?.id
            val currencyId = invoice.relationships?.get("currency")?.data?.id

            // Matching needs both type and id, because included resources of different types may
            // share an id.
            val groupData = included?.firstOrNull { item -> item.type == "group" && item.id == groupId }
            val currencyData = included?.firstOrNull { item -> item.type == "currency" && item.id == currencyId }

            val attributes = currencyData?.attributes

            // Amounts arrive in cents and are converted to currency units
            Invoice(
                id = invoice.id.toLong(),
                issueDateMillis = invoice.attributes.issueDateInSeconds * 1000,
                amountDue = invoice.attributes.amountDueInCents / 100,
                subtotal = invoice.attributes.subtotalInCents / 100,
                tax = (invoice.attributes.taxesInCents ?: 0.0) / 100,
                taxPercentage = invoice.attributes.taxPercentage,
                total = invoice.attributes.totalInCents / 100,
                chargerGroupName = groupData?.attributes?.get("name")?.toString() ?: "",
                currency = Currency(
                    id = currencyData?.id?.toLongOrNull(),
                    code = attributes?.get("code")?.toString(),
                    name = attributes?.get("name")?.toString(),
                    symbol = attributes?.get("symbol")?.toString(),
                ),
                invoicePdf = "",
                invoiceHtml = invoice.attributes.invoiceHtml,
                status = InvoiceStatusMapper.toInvoiceStatus(invoice.attributes.status)
            )
        }
}
