/*
 * Sealed serializable rate request holding either one flat price or a list of seasons.
 */
package app.charger.dto

import kotlinx.serialization.Serializable

@Serializable
sealed class RateRequest {

    @Serializable
    data class Flat(val price: Double) : RateRequest()

    @Serializable
    data class Tou(val seasons: List<SeasonRequest>) : RateRequest()
}
