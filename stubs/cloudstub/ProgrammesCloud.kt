// Part of the cloud stand-in (CloudStub.kt): the flex programme routes as the app's services declare them (whether
// the cloud offers a charger the flex programme banner, and the utilities' programmes for a zip code), and the user's
// subscriptions (the smart charging beta: listed, joined) and the user's EV assets (the EV linked with a vehicle
// account's authorization code, its charge limits, unlinked), answered from in-memory state. What the cloud would learn
// from the utilities (which chargers qualify, which programmes run in a zip code), whom it offers the beta and which
// vehicle a vehicle account's code opens is set through the stand-in (offerFlex, addFlexProgramme, offerSmartCharging,
// addVehicleAccount).
package cloudstub

import com.google.gson.JsonParser

internal class ProgrammesCloud {

    /** A utility's flex programme in [zipCode], joined at [url]. */
    class FlexProgramme(val id: String, val zipCode: String, val name: String, val url: String)

    /** The uids of the chargers that the cloud offers the flex programme. */
    val flexOffered = mutableSetOf<String>()
    val flexProgrammes = mutableListOf<FlexProgramme>()

    /** The users (by id) offered the smart charging beta, with the status of its first tier: eligible or opt_in. */
    val smartCharging = mutableMapOf<Long, String>()

    /** An EV as its vehicle account tells of it, with its charge limits (%; no minimum: the minimum is off). */
    class Vehicle(val make: String, val model: String, val year: Long, val soc: Int, val range: Double,
                  var maxChargeLimit: Int, var minChargeLimit: Int? = null)

    /** The vehicle that each vehicle account's authorization code opens. */
    val vehicleAccounts = mutableMapOf<String, Vehicle>()

    /** The users' (by id) linked EVs, by the uid the app gave the connection. */
    val linkedEvs = mutableMapOf<Long, Pair<String, Vehicle>>()

    fun route(call: String, owned: List<CloudStub.Charger>, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        evRoute(call, user, body)?.let { return it }
        if (call == "GET /v4/user-subscriptions") {
            val subscriptions = listOfNotNull(smartCharging[user.id]?.let { status ->
                mapOf("name" to "smart_charging", "services" to listOf(mapOf("key" to "tier0", "status" to status)))
            })
            return 200 to mapOf("data" to mapOf("id" to user.ulid, "type" to "user-subscriptions",
                "attributes" to mapOf("subscriptions" to subscriptions)))
        }
        if (call == "POST /v4/user-subscriptions") {
            val attributes = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
            if (attributes["uuid"].asString != "smart_charging" || attributes["service_key"].asString != "tier0" || user.id !in smartCharging) {
                return 422 to mapOf("errors" to listOf(mapOf("code" to "422", "detail" to "The user is not eligible for this subscription")))
            }
            smartCharging[user.id] = "opt_in"
            return 200 to null
        }
        Regex("GET /v4/privorio-flex-banner/([^/]+)").matchEntire(call)?.let { match ->
            val charger = owned.find { it.uid == match.groupValues[1] }
                ?: return 403 to mapOf("errors" to listOf(mapOf("code" to "403", "detail" to "Charger is not the user's")))
            return 200 to mapOf("data" to mapOf("id" to charger.uid, "type" to "flex_banner",
                "attributes" to mapOf("should_offer" to (charger.uid in flexOffered))))
        }
        Regex("GET /(?:public/)?utilities/([^/]+)").matchEntire(call)?.let { match ->
            return 200 to mapOf("data" to flexProgrammes.filter { it.zipCode == match.groupValues[1] }.map {
                mapOf("id" to it.id, "type" to "utilities", "attributes" to mapOf("name" to it.name, "enrollment_url" to it.url))
            })
        }
        return null
    }

    private fun evRoute(call: String, user: CloudStub.User, body: String): Pair<Int, Any?>? {
        val linked = linkedEvs[user.id]
        val notLinked = 404 to mapOf("errors" to listOf(mapOf("code" to "404", "detail" to "EV asset not found")))
        if (call == "GET /v4/assets/ev") {
            return 200 to mapOf("data" to listOfNotNull(linked?.let { (uid, ev) ->
                mapOf("id" to uid, "type" to "ev", "attributes" to mapOf("make" to ev.make, "model" to ev.model, "year" to ev.year,
                    "soc" to ev.soc, "capacity" to null, "range" to ev.range, "connection" to "online", "last_connection" to "2026-01-01T00:00:00Z"))
            }))
        }
        if (call == "DELETE /v4/assets/ev/connections") return if (linkedEvs.remove(user.id) != null) 200 to null else notLinked
        Regex("PUT /v4/assets/ev/connections/([^/]+)").matchEntire(call)?.let { match ->
            val code = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject["authorization_code"].asString
            val ev = vehicleAccounts[code]
                ?: return 422 to mapOf("errors" to listOf(mapOf("code" to "422", "detail" to "Invalid authorization code")))
            linkedEvs[user.id] = match.groupValues[1] to ev
            return 200 to null
        }
        Regex("(GET|POST) /v4/assets/ev/([^/]+)/charge-limit").matchEntire(call)?.let { match ->
            val ev = linked?.takeIf { it.first == match.groupValues[2] }?.second ?: return notLinked
            if (match.groupValues[1] == "POST") {
                val attributes = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
                attributes["max_charge_limit"]?.takeUnless { it.isJsonNull }?.let { ev.maxChargeLimit = it.asInt }
                attributes["min_charge_limit"]?.takeUnless { it.isJsonNull }?.asJsonObject?.let {
                    ev.minChargeLimit = if (it["enabled"].asBoolean) it["value"].asInt else null
                }
                return 200 to null
            }
            return 200 to mapOf("data" to mapOf("id" to match.groupValues[2], "type" to "charge-limit", "attributes" to mapOf(
                "max_charge_limit" to mapOf("compatible" to true, "value" to ev.maxChargeLimit),
                "min_charge_limit" to mapOf("enabled" to (ev.minChargeLimit != null), "value" to (ev.minChargeLimit ?: 0)))))
        }
        return null
    }
}
