/*
 * Holds session-list filters for one charger and turns them into a query map with the charger, an
 * optional date range, paging values and an energy-type flag.
 */
package com.privorio.sdk.internal.api.request

import app.datetime.toIsoString
import app.datetime.DateTimeValue
import privorio.model.EnergyType

internal data class GetAllSessionsRequest(
    val chargerId: Long,
    val dateFromInMillis: Long?,
    val dateToInMillis: Long?,
    val limit: Int,
    val offset: Int,
    val filter: EnergyType
) {
    /**
     * Builds a new map on each call; charger, limit and offset are always included, and the dates
     * only when they are non-null.
     */
    fun toAllSessionsQueryParams() : Map<String, String> {
        val queryMap = HashMap<String, String>()
        queryMap[CHARGER] = chargerId.toString()
        // Millis values are converted to ISO text through DateTimeValue before they are stored.
        dateFromInMillis?.let { queryMap[START] =
            DateTimeValue(it, false).toIsoString()
        }
        dateToInMillis?.let { queryMap[END] =
            DateTimeValue(it, false).toIsoString()
        }
        queryMap[LIMIT] = limit.toString()
        queryMap[OFFSET] = offset.toString()
        // Only the green and discharge filters add a key, each set to "true"; grid and all-charge
        // add no energy key, so those two produce the same query.
        when (filter) {
            EnergyType.GREEN_ENERGY -> queryMap[GREEN_ENERGY] = true.toString()
            EnergyType.DISCHARGE_ENERGY -> queryMap[DISCHARGE_ENERGY] = true.toString()
            EnergyType.GRID_ENERGY -> {}
            EnergyType.ALL_CHARGE_ENERGY -> {}
        }
        return queryMap
    }

    companion object {
        private const val CHARGER = "charger_id"
        private const val START = "start_date"
        private const val END = "end_date"
        private const val LIMIT = "limit"
        private const val OFFSET = "offset"
        private const val GREEN_ENERGY = "green_energy"
        private const val DISCHARGE_ENERGY = "discharge_energy"
    }
}
