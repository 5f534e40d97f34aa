// Part of the cloud stand-in (CloudStub.kt): the flex programme routes as the app's services declare them (whether
// the cloud offers a charger the flex programme banner, and the utilities' programmes for a zip code), answered from
// in-memory state. What the cloud would learn from the utilities (which chargers qualify, which programmes run in a
// zip code) is set through the stand-in (offerFlex, addFlexProgramme).
package cloudstub

internal class ProgrammesCloud {

    /** A utility's flex programme in [zipCode], joined at [url]. */
    class FlexProgramme(val id: String, val zipCode: String, val name: String, val url: String)

    /** The uids of the chargers that the cloud offers the flex programme. */
    val flexOffered = mutableSetOf<String>()
    val flexProgrammes = mutableListOf<FlexProgramme>()

    fun route(call: String, owned: List<CloudStub.Charger>): Pair<Int, Any?>? {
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
