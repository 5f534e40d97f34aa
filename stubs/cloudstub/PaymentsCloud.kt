// Part of the cloud stand-in (CloudStub.kt): the payment routes of the API host as the app's CloudApi declares
// them (payments hub status, the Stripe customer and its card, the card setup, the Stripe key, invoices and paying
// one, the payment authorisation of a public charge), answered from in-memory state that the requests change. A card reaches the customer as Stripe's webhook
// would tell the real cloud: through saveCard.
package cloudstub

import java.util.UUID

internal class PaymentsCloud {

    /** The user's Stripe customer; [last4] is null until a card is saved. */
    class Customer(val id: Long, val user: CloudStub.User) {
        var brand: String? = null
        var last4: String? = null
        var expirationDate: String? = null
    }

    /** [status] as the cloud sends it: open, paid, void. Amounts in cents. */
    class Invoice(val id: Long, val user: CloudStub.User, val issueDateSeconds: Long, val totalCents: Double, var status: String)

    val customers = mutableListOf<Customer>()
    val invoices = mutableListOf<Invoice>()

    /** A payment authorisation for a public charge on [chargerUid]; Stripe confirms its intent. */
    class Authorization(val uid: String, val user: CloudStub.User, val chargerUid: String)

    val authorizations = mutableMapOf<String, Authorization>()
    var billingInformationCompleted = false

    fun customer(user: CloudStub.User): Customer? = customers.find { it.user == user }

    fun createCustomer(user: CloudStub.User): Customer =
        customer(user) ?: Customer(5000L + customers.size + 1, user).also { customers += it }

    /** Null when the call is none of the payment routes. */
    fun route(call: String, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        val segments = call.substringAfter(' ').trim('/').split('/')
        val method = call.substringBefore(' ')
        return when {
            call == "GET /v3/users/payments-info-status" -> 200 to mapOf("data" to mapOf(
                "paymentMethod" to (customer(user)?.last4 != null), "billingInformation" to billingInformationCompleted,
                "contractsSigned" to false, "hasContracts" to false,
            ))
            call == "GET /v4/users/${user.id}/payment-credentials" ->
                200 to resource(user.ulid, "payment_credentials", mapOf("public_key" to "pk_test_cloudstub"))
            call == "POST /v4/customers" -> {
                createCustomer(user)
                201 to mapOf("errors" to emptyList<Any>())
            }
            call == "GET /v4/customers" -> 200 to mapOf("data" to listOfNotNull(customer(user)?.let {
                mapOf("id" to it.id.toString(), "type" to "customer", "attributes" to mapOf(
                    "brand" to it.brand, "last4" to it.last4, "expiration_date" to it.expirationDate,
                ))
            }))
            method == "GET" && segments.size == 4 && segments[0] == "v4" && segments[1] == "customers" && segments[3] == "payment-method-setup" -> {
                val customer = customers.find { it.id.toString() == segments[2] && it.user == user }
                    ?: return 404 to error(404, "No customer ${segments[2]}")
                val intent = "seti_" + UUID.randomUUID().toString().filter { it != '-' }.take(24)
                200 to resource(intent, "payment_method_setup", mapOf("client_secret" to "${intent}_secret_${customer.id}"))
            }
            call == "GET /v4/users/${user.id}/invoices" -> 200 to mapOf("data" to invoices.filter { it.user == user }.map {
                mapOf("id" to it.id.toString(), "type" to "invoice", "attributes" to mapOf(
                    "issue_date" to it.issueDateSeconds, "tax" to 0.0, "tax_percent" to 0.0f, "subtotal" to it.totalCents,
                    "amount_due" to if (it.status == "paid") 0.0 else it.totalCents, "total" to it.totalCents,
                    "invoice_html" to "https://invoices.example/${it.id}", "status" to it.status,
                ))
            })
            method == "POST" && segments.size == 4 && segments[0] == "v3" && segments[1] == "invoices" && segments[3] == "pay" -> {
                val invoice = invoices.find { it.id.toString() == segments[2] && it.user == user }
                    ?: return 404 to error(404, "No invoice ${segments[2]}")
                // The customer's saved card pays it; without one the payment fails.
                val paid = invoice.status == "open" && customer(user)?.last4 != null
                if (paid) invoice.status = "paid"
                200 to mapOf("success" to paid)
            }
            // A public charger's space: what paying there authorises, before the charge.
            method == "GET" && segments.size == 4 && segments[0] == "v4" && segments[1] == "spaces" && segments[3] == "payment-authorization-info" ->
                200 to resource(segments[2], "payment_authorization_info", mapOf("amount_in_cents" to 3000f, "currency" to "EUR"))
            call == "POST /v4/payment-authorization" -> {
                val request = com.google.gson.JsonParser.parseString(body).asJsonObject["data"].asJsonObject
                val uid = request["id"].asString
                authorizations[uid] = Authorization(uid, user, request["attributes"].asJsonObject["charger_uid"]?.asString.orEmpty())
                201 to mapOf("errors" to emptyList<Any>())
            }
            method == "GET" && segments.size == 3 && segments[0] == "v4" && segments[1] == "payment-authorization" -> {
                val authorization = authorizations[segments[2]]?.takeIf { it.user == user }
                    ?: return 404 to error(404, "No payment authorization ${segments[2]}")
                200 to resource(authorization.uid, "payment_authorization", mapOf(
                    "authorization_secret" to "pi_${authorization.uid.filter { it != '-' }}_secret_${customer(user)?.id ?: 0}",
                ))
            }
            method == "DELETE" && segments.size == 3 && segments[0] == "v4" && segments[1] == "payment-authorization" -> {
                authorizations.remove(segments[2])
                200 to mapOf("errors" to emptyList<Any>())
            }
            else -> null
        }
    }

    private fun resource(id: String, type: String, attributes: Map<String, Any?>) =
        mapOf("data" to mapOf("id" to id, "type" to type, "attributes" to attributes))

    private fun error(status: Int, detail: String) =
        mapOf("errors" to listOf(mapOf("code" to status.toString(), "detail" to detail)))
}
