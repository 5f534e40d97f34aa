// Part of the cloud stand-in (CloudStub.kt): the payment routes of the API host as the app's CloudApi declares
// them (payments hub status, the Stripe customer and its card, the card setup, the Stripe key, invoices and paying
// one, the payment authorisation of a public charge and the unfinished public charges, a public charger's status, rate
// and start, a public charge's status and restart, the billing details, the
// charges (orders) by date range, the contracts that charger groups offer and signing one, a contract charger's
// status), answered from in-memory state that the requests change. A card reaches the customer as Stripe's webhook
// would tell the real cloud: through saveCard.
package cloudstub

import java.util.UUID

internal class PaymentsCloud(private val chargers: () -> List<CloudStub.Charger>) {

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

    /** A payment authorisation for a public charge on [chargerUid]; Stripe confirms its intent ([confirmed]). */
    class Authorization(val uid: String, val user: CloudStub.User, val chargerUid: String) {
        var confirmed = false
        /** The id of its Stripe payment intent (the authorisation secret's part before "_secret"). */
        val intentId: String get() = "pi_${uid.filter { it != '-' }}"
    }

    /** Stripe's webhook: the payment intent [intentId] was confirmed ([succeeded]) or not. */
    fun paymentIntentOutcome(intentId: String, succeeded: Boolean) {
        authorizations.values.find { it.intentId == intentId }?.confirmed = succeeded
    }

    val authorizations = mutableMapOf<String, Authorization>()

    /** Each user's billing details, under the keys the app sends them (company, cif, name, ..., country, zipCode, phone). */
    val billing = mutableMapOf<CloudStub.User, com.google.gson.JsonObject>()

    /** A charger group's contract (its [chargerIds]) that its owner offers [user]; the user signs it from the app. */
    class Contract(
        val id: Long, val user: CloudStub.User, val groupId: Long, val groupName: String, val owner: CloudStub.User,
        val chargerIds: List<Long>,
    ) {
        var signed = false
    }

    val contracts = mutableListOf<Contract>()

    /** A finished charge (an order) on [chargerId]; times in epoch seconds. With [invoiceId], a public charge billed by that invoice. */
    class Order(
        val id: Long, val user: CloudStub.User, val chargerId: Long, val groupName: String, val startSeconds: Long,
        val endSeconds: Long, val energyKWh: Float, val total: Double, val invoiceId: Long? = null,
    )

    val orders = mutableListOf<Order>()

    /**
     * A public charge on [charger]; [status] as the cloud names it: pending (paid for, the car not drawing power yet),
     * in_process (charging), then paid or unpaid once the charger stops; expired. [authorization]: the payment's.
     */
    class PublicCharge(
        val uid: String, val user: CloudStub.User, val charger: CloudStub.Charger, var status: String, var startedAtMillis: Long,
        val authorization: String? = null,
    )

    val publicCharges = mutableListOf<PublicCharge>()

    /**
     * What its owner's group charges the public for a charger: the space and location it stands in, the variable
     * fee's type (energy, time or access) and price, the fixed fee and the currency.
     */
    class PublicRate(
        val spaceUid: String, val spaceName: String, val locationName: String, val feeType: String, val price: Float,
        val fixedFee: Float, val currency: String,
    )

    val publicRates = mutableMapOf<CloudStub.Charger, PublicRate>()

    /**
     * Moves [charge] on as the charger reports: a pending charge runs once the charger charges (193); a running one
     * ends when the charger stops charging, and the customer's saved card pays it (unpaid without one).
     */
    private fun advance(charge: PublicCharge) {
        val charging = charge.charger.statusId == 193
        when {
            charge.status == "pending" && charging -> charge.status = "in_process"
            charge.status == "in_process" && !charging -> charge.status = if (customer(charge.user)?.last4 != null) "paid" else "unpaid"
        }
    }

    /** The charger whose public charge [user] has under way, by its uid. */
    fun publicChargerOf(user: CloudStub.User, chargerUid: String): CloudStub.Charger? =
        publicCharges.find { it.user == user && it.charger.uid == chargerUid && it.status in setOf("pending", "in_process") }?.charger

    /** The public charge routes: a charger's public charge status, rate and start; a charge's status and restart. */
    private fun publicChargeRoute(call: String, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        val segments = call.substringAfter(' ').trim('/').split('/')
        val method = call.substringBefore(' ')
        if (segments.size == 4 && segments[0] == "v4" && segments[1] == "chargers" && segments[3].startsWith("public-charge")) {
            val charger = chargers().find { it.id.toString() == segments[2] || it.uid == segments[2] }
                ?: return 404 to error(404, "No charger ${segments[2]}")
            val rate = publicRates[charger] ?: return 403 to error(6009, "Charger ${segments[2]} is not public")
            return when ("$method ${segments[3]}") {
                "GET public-charge-status" -> 200 to resource(charger.uid, "public_charge_status", mapOf(
                    "talbevex_enabled" to true, "charger_name" to charger.name, "space_uid" to rate.spaceUid,
                    "space_name" to rate.spaceName, "location_name" to rate.locationName,
                    "ready_for_charging" to (charger.statusId != 0 && publicCharges.none { it.charger == charger && it.status in setOf("pending", "in_process") }),
                ))
                "GET public-charge-rate" -> 200 to resource(charger.uid, "public_charge_rate", mapOf(
                    "name" to rate.spaceName, "variable_fee_type" to rate.feeType, "variable_fee_price" to rate.price,
                    "fixed_fee" to rate.fixedFee, "currency_code" to rate.currency,
                ))
                "POST public-charge" -> {
                    val request = com.google.gson.JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                    // The charge starts only on a payment authorised for this charger and confirmed at Stripe.
                    val authorization = authorizations[request["payment_authorization_id"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()]
                        ?.takeIf { it.user == user && it.chargerUid == charger.uid && it.confirmed }
                        ?: return 402 to error(402, "No payment authorised for charger ${charger.uid}")
                    publicCharges += PublicCharge(request["talbevex_uid"].asString, user, charger, "pending", System.currentTimeMillis(), authorization.uid)
                    201 to mapOf("errors" to emptyList<Any>())
                }
                else -> null
            }
        }
        if (segments.size == 3 && segments[0] == "v4" && segments[1] == "public-charges") {
            val charge = publicCharges.find { it.uid == segments[2] && it.user == user }
                ?: return 404 to error(404, "No public charge ${segments[2]}")
            return when (method) {
                "GET" -> {
                    advance(charge)
                    200 to resource(charge.uid, "public_charge", mapOf(
                        "status" to charge.status, "uid" to charge.uid, "charger_uid" to charge.charger.uid, "started_at" to charge.startedAtMillis,
                    ))
                }
                // A charge still waiting for the car is started again.
                "POST" -> if (charge.status == "pending") {
                    charge.startedAtMillis = System.currentTimeMillis()
                    200 to mapOf("errors" to emptyList<Any>())
                } else 409 to error(409, "Public charge ${charge.uid} is ${charge.status}")
                else -> null
            }
        }
        return null
    }

    /** The query string of the request being answered (decoded). */
    var query = ""

    fun customer(user: CloudStub.User): Customer? = customers.find { it.user == user }

    fun createCustomer(user: CloudStub.User): Customer =
        customer(user) ?: Customer(5000L + customers.size + 1, user).also { customers += it }

    /** The contract of [user]'s that covers charger [chargerId]. */
    fun contract(user: CloudStub.User, chargerId: Long): Contract? = contracts.find { it.user == user && chargerId in it.chargerIds }

    /** What the user still has to do before charging under [contract], and whether they may charge. */
    private fun contractStatus(user: CloudStub.User, contract: Contract): Map<String, Any> {
        val done = mapOf("paymentMethod" to (customer(user)?.last4 != null), "billingInfo" to (user in billing),
            "signed" to contract.signed, "paidInvoices" to invoices.none { it.user == user && it.status == "open" })
        return mapOf("user" to done, "charger" to mapOf("paymentProvider" to true, "validTariff" to true, "mid" to true),
            "canCharge" to done.values.all { it })
    }

    /** A charger's contract fields in the user's charger list (none when no contract covers it). */
    fun contractFields(user: CloudStub.User, chargerId: Long): Map<String, Any> =
        contract(user, chargerId)?.let { mapOf("contract_id" to it.id, "contract_status" to contractStatus(user, it)) } ?: emptyMap()

    /** Null when the call is none of the payment routes. */
    fun route(call: String, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        publicChargeRoute(call, user, body)?.let { return it }
        val segments = call.substringAfter(' ').trim('/').split('/')
        val method = call.substringBefore(' ')
        return when {
            call == "GET /v3/users/payments-info-status" -> 200 to mapOf("data" to mapOf(
                "paymentMethod" to (customer(user)?.last4 != null), "billingInformation" to (user in billing),
                "contractsSigned" to contracts.filter { it.user == user }.all { it.signed },
                "hasContracts" to contracts.any { it.user == user },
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
                    "authorization_secret" to "${authorization.intentId}_secret_${customer(user)?.id ?: 0}",
                ))
            }
            method == "DELETE" && segments.size == 3 && segments[0] == "v4" && segments[1] == "payment-authorization" -> {
                authorizations.remove(segments[2])
                200 to mapOf("errors" to emptyList<Any>())
            }
            call == "GET /v3/users/billing-info" -> billing[user]?.let { 200 to mapOf("data" to billingInfo(it)) }
                ?: (404 to error(404, "No billing information"))
            call == "PUT /v3/users/billing-info" -> {
                billing[user] = com.google.gson.JsonParser.parseString(body).asJsonObject
                200 to mapOf("error" to false, "status" to 200)
            }
            call == "GET /v4/users/${user.id}/orders" -> orders.filter { it.user == user && it.matches(filters()) }.let { mine ->
                // Each charge's charger group, the place it shows, and its charger (by name) come with the list (included).
                fun groupId(order: Order) = (contracts.find { it.groupName == order.groupName }?.groupId ?: 0L).toString()
                200 to mapOf("data" to mine.map {
                    mapOf("id" to it.id.toString(), "type" to "order", "attributes" to mapOf(
                        "type" to if (it.invoiceId == null) "contract_charge" else "talbevex", "total" to it.total, "subtotal" to it.total, "tax" to 0.0, "tax_percentage" to 0f,
                        "energy" to it.energyKWh, "created_at" to it.startSeconds, "charging_time" to it.endSeconds - it.startSeconds,
                    ), "relationships" to mapOf(
                        "user" to mapOf("data" to mapOf("id" to user.id.toString(), "type" to "user")),
                        "charger" to mapOf("data" to mapOf("id" to it.chargerId.toString(), "type" to "charger")),
                        "group" to mapOf("data" to mapOf("id" to groupId(it), "type" to "group")),
                        "invoice" to mapOf("data" to it.invoiceId?.let { id -> mapOf("id" to id.toString(), "type" to "invoice") }),
                    ))
                }, "included" to mine.distinctBy { it.groupName }.map {
                    mapOf("id" to groupId(it), "type" to "group", "attributes" to mapOf("name" to it.groupName))
                } + chargers().filter { charger -> mine.any { it.chargerId == charger.id } }.map {
                    mapOf("id" to it.id.toString(), "type" to "charger", "attributes" to mapOf("name" to it.name))
                } + invoices.filter { invoice -> mine.any { it.invoiceId == invoice.id } }.map {
                    mapOf("id" to it.id.toString(), "type" to "invoice", "attributes" to mapOf("status" to it.status))
                })
            }
            // What the user still has to do before charging on a charger of a group whose contract they hold.
            method == "GET" && segments.size == 4 && segments[0] == "v3" && segments[1] == "chargers" && segments[3] == "contract-status" -> {
                val contract = segments[2].toLongOrNull()?.let { contract(user, it) }
                    ?: return 404 to error(404, "No contract for charger ${segments[2]}")
                200 to mapOf("data" to contractStatus(user, contract))
            }
            call == "GET /v4/users/public-charge-unfinished" -> 200 to mapOf("data" to publicCharges.onEach(::advance).filter {
                it.user == user && it.status in setOf("pending", "in_process")
            }.map {
                mapOf("id" to it.uid, "type" to "public_charge", "attributes" to mapOf(
                    "status" to it.status, "uid" to it.uid, "charger_uid" to it.charger.uid, "started_at" to it.startedAtMillis,
                ))
            })
            method == "GET" && segments.size == 4 && segments[0] == "v4" && segments[1] == "chargers" && segments[3] == "id" -> {
                val charger = chargers().find { it.uid == segments[2] } ?: return 404 to error(404, "No charger ${segments[2]}")
                200 to resource(charger.uid, "charger", mapOf("id" to charger.id))
            }
            call == "GET /v3/contracts" -> contracts.filter { it.user == user }.let { mine ->
                200 to mapOf("pagination" to mapOf("limit" to 100, "offset" to 0, "orderBy" to "id", "sort" to "asc", "total" to mine.size),
                    "result" to mine.map(::contract))
            }
            segments.size == 3 && segments[0] == "v3" && segments[1] == "contracts" && (method == "GET" || method == "PUT") -> {
                val contract = contracts.find { it.id.toString() == segments[2] && it.user == user }
                    ?: return 404 to error(404, "No contract ${segments[2]}")
                if (method == "PUT") contract.signed = com.google.gson.JsonParser.parseString(body).asJsonObject["signed"].asBoolean
                200 to mapOf("result" to contract(contract))
            }
            else -> null
        }
    }

    /** The `filters` query parameter: (field, operator, value) triples. */
    private fun filters(): List<Triple<String, String, String>> {
        val json = query.split('&').find { it.startsWith("filters=") }?.removePrefix("filters=") ?: return emptyList()
        return com.google.gson.JsonParser.parseString(json).asJsonObject["filters"].asJsonArray.map {
            val filter = it.asJsonObject
            Triple(filter["field"].asString, filter["operator"].asString, filter["value"].asString)
        }
    }

    /** Start and end dates against gte/lte filters on start_date and end_date (ISO date-times), and the type. */
    private fun Order.matches(filters: List<Triple<String, String, String>>) = filters.all { (field, operator, value) ->
        val date = when (field) {
            "start_date" -> startSeconds
            "end_date" -> endSeconds
            // The stand-in's charges are contract charges (no public ones).
            "type" -> return@all operator != "eq" || value == "contract_charge"
            else -> return@all true
        }
        val bound = java.time.OffsetDateTime.parse(value).toEpochSecond()
        when (operator) {
            "gte" -> date >= bound
            "lte" -> date <= bound
            else -> true
        }
    }

    /** The stored details as the cloud answers them: the country as an object with the code the app sent. */
    private fun billingInfo(sent: com.google.gson.JsonObject): Map<String, Any?> =
        sent.keySet().associateWith { key -> sent[key].takeUnless { it.isJsonNull }?.asJsonPrimitive?.let { if (it.isBoolean) it.asBoolean else it.asString } } +
            mapOf("id" to 1, "isTaxFree" to false, "country" to mapOf("id" to 1, "code" to sent["country"].asString, "name" to sent["country"].asString))

    private fun person(user: CloudStub.User) = mapOf("id" to user.id, "name" to user.name, "surname" to user.surname, "email" to user.email)

    private fun contract(contract: Contract) = mapOf(
        "id" to contract.id, "signed" to contract.signed, "group" to mapOf("id" to contract.groupId, "name" to contract.groupName),
        "superAdmin" to person(contract.owner), "user" to person(contract.user), "chargers" to emptyList<Any>(),
    )

    private fun resource(id: String, type: String, attributes: Map<String, Any?>) =
        mapOf("data" to mapOf("id" to id, "type" to type, "attributes" to attributes))

    private fun error(status: Int, detail: String) =
        mapOf("errors" to listOf(mapOf("code" to status.toString(), "detail" to detail)))
}
