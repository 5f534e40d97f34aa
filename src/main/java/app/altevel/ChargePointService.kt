/*
 * Declares the contract for fetching charge points inside map bounds with optional filters, plus
 * the token and environment that later fetches read.
 */
package app.altevel

import app.events3.ChargePointFilters
import app.events3.AltevelToken
import com.altevel.map.data.network.ChargePointDTO
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Service for fetching charge points from Altevel
 */
interface ChargePointService {

    fun setToken(token: AltevelToken?)

    fun setEnvironment(environment: Environment)

    /**
     * hasTokens decides whether the favourites filter is sent.
     */
    suspend fun fetchChargePoints(
        bounds: LatLngBounds,
        filters: ChargePointFilters?,
        hasTokens: Boolean
    ): List<ChargePointDTO>

    fun getToken() : AltevelToken?
}
