/*
 * Ties a user and an ISO3 country code to a regulation, with nullable ukG99 and deVde4105
 * settings.
 */
package com.privorio.sdk.model

data class PrivorioGridCode(
    val userId: Int,
    val countryIso3: String,
    val regulation: PrivorioGridCodeRegulation,
    val ukG99: PrivorioGridCodeUkG99?,
    val deVde4105: PrivorioGridCodeDeVde4105?,
)
