/*
 * Gson maps the reply's "countries" array onto a list of country entities.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.CountryEntity

data class CountriesResponse(
    @SerializedName("countries")
    val countries: List<CountryEntity>
)
