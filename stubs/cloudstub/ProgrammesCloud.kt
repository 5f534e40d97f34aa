// Part of the cloud stand-in (CloudStub.kt): the flex programme routes as the app's services declare them (whether
// the cloud offers a charger the flex programme banner, and the utilities' programmes for a zip code), and the user's
// subscriptions (the smart charging beta: listed, joined), answered from in-memory state. What the cloud would learn
// from the utilities (which chargers qualify, which programmes run in a zip code) and whom it offers the beta is set
// through the stand-in (offerFlex, addFlexProgramme, offerSmartCharging).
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

    fun route(call: String, owned: List<CloudStub.Charger>, user: CloudStub.User, body: String): Pair<Int, Any?>? {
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
}
