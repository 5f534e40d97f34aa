// Part of the cloud stand-in (CloudStub.kt): the routes of an owned charger's vehicle-to-home features as the app's
// CloudApi declares them (JSON:API): its vehicle-to-home setting (GET/PUT /v4/chargers/{id}/power_infusion), the
// vehicle battery's state-of-charge range it keeps to (GET/PUT /v4/chargers/{id}/soc_range) and whether its grid
// codes are on (GET/PUT /v4/chargers/{uid}/grid-codes-enabled), answered from and written to the charger's state.
// An offline charger (status 0) refuses a change, as the other writes do.
package cloudstub

import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class V2hCloud {

    /** The answer to [call] when it is one of these routes, null when not. */
    fun route(call: String, owned: List<CloudStub.Charger>, body: String): Pair<Int, Any?>? {
        val match = Regex("(GET|PUT) /v4/chargers/([^/]+)/(power_infusion|soc_range|grid-codes-enabled)").matchEntire(call) ?: return null
        val (method, key, what) = match.destructured
        val charger = owned.find { if (what == "grid-codes-enabled") it.uid == key else it.id.toString() == key }
            ?: return 403 to error(403, "Charger $key is not the user's")
        if (method == "PUT") {
            if (charger.statusId == 0) return 409 to error(409, "Charger ${charger.id} is offline")
            val request = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["attributes"].asJsonObject
            write(charger, what, request)
            return 200 to null
        }
        return 200 to mapOf("data" to mapOf("id" to key, "type" to type(what), "attributes" to read(charger, what)))
    }

    private fun read(charger: CloudStub.Charger, what: String): Map<String, Any> = when (what) {
        "power_infusion" -> mapOf(
            "power_infusion_enabled" to charger.v2hEnabled, "installation_max_current" to charger.v2hMaxCurrent,
            "safety_discharge_enabled" to charger.safetyDischarge,
        )
        "soc_range" -> mapOf("min_battery_level" to charger.minBatteryLevel, "max_battery_level" to charger.maxBatteryLevel)
        else -> mapOf("grid_codes_enabled" to charger.gridCodesEnabled)
    }

    private fun write(charger: CloudStub.Charger, what: String, request: JsonObject) {
        when (what) {
            "power_infusion" -> {
                charger.v2hEnabled = request["power_infusion_enabled"].asBoolean
                charger.v2hMaxCurrent = request["installation_max_current"].asInt
                charger.safetyDischarge = request["safety_discharge_enabled"].asBoolean
            }
            "soc_range" -> {
                charger.minBatteryLevel = request["min_battery_level"].asInt
                charger.maxBatteryLevel = request["max_battery_level"].asInt
            }
            else -> charger.gridCodesEnabled = request["grid_codes_enabled"].asBoolean
        }
    }

    private fun type(what: String) = when (what) {
        "power_infusion" -> "charger_power_infusion"
        "soc_range" -> "charger_soc_range"
        else -> "charger-grid-codes"
    }

    private fun error(code: Int, detail: String) = mapOf("errors" to listOf(mapOf("code" to code.toString(), "detail" to detail)))
}
