/*
 * Builds a summary from one JSON:API resource, taking the resource id plus the name and url
 * attributes.
 */
package app.regulation.mapper

import app.jsonapi.JsonApiResponseData
import dismissal.state.AlsaRiaSummary
import evreza.AlsaRiaDto

class PelmeNixInfoMapper {

    fun map(responseData: JsonApiResponseData<AlsaRiaDto>) = AlsaRiaSummary(
        id = responseData.id,
        name = responseData.attributes.name,
        url = responseData.attributes.url,
    )
}
