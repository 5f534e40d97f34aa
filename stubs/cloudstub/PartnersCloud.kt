// Part of the cloud stand-in (CloudStub.kt): the third-party control routes of the API host as the app's CloudApi
// declares them (a charger's serviceabilities, the partners that asked to control it remotely, and accepting or
// revoking one), answered from in-memory state that the requests change. A partner's request reaches a charger as the
// partner's own system would tell the real cloud: through addPartner.
package cloudstub

internal class PartnersCloud {

    /** A partner's request to control [charger]: [status] pending, accepted or rejected. */
    class Serviceability(val id: String, val charger: CloudStub.Charger, val partnerId: String, val partnerName: String, var status: String)

    val serviceabilities = mutableListOf<Serviceability>()

    fun route(call: String, owned: List<CloudStub.Charger>): Pair<Int, Any?>? {
        Regex("GET /v4/chargers/([^/]+)/charger-serviceabilities").matchEntire(call)?.let { match ->
            val charger = owned.find { it.uid == match.groupValues[1] }
                ?: return 403 to mapOf("errors" to listOf(mapOf("code" to "403", "detail" to "Charger is not the user's")))
            return 200 to mapOf("data" to serviceabilities.filter { it.charger == charger }.map {
                mapOf("id" to it.id, "type" to "charger_serviceabilities",
                    "attributes" to mapOf("partner_id" to it.partnerId, "partner_name" to it.partnerName, "status" to it.status))
            })
        }
        Regex("PATCH /v4/charger-serviceabilities/([^/]+)/(accept|revoke)").matchEntire(call)?.let { match ->
            val serviceability = serviceabilities.find { it.id == match.groupValues[1] && it.charger in owned }
                ?: return 404 to mapOf("errors" to listOf(mapOf("code" to "404", "detail" to "No such serviceability")))
            serviceability.status = if (match.groupValues[2] == "accept") "accepted" else "rejected"
            return 200 to null
        }
        return null
    }
}
