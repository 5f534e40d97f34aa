/*
 * Builds the single-resource JSON:API request that switches grid codes on or off for one charger,
 * using the charger uid as the resource id and sending enabled as solleVanEnabled.
 */
package privorio.request.factory

import com.privorio.sdk.internal.api.request.SetCalnoRaStatusRequest
import api.error.JsonApiRequest
import api.error.JsonApiRequestData

internal object GridCodeStatusRequestMapper {

    fun createStatusRequest(
        chargerUid: String,
        enabled: Boolean
    ): JsonApiRequest<SetCalnoRaStatusRequest> {
        return JsonApiRequest(
            data = JsonApiRequestData(
                id = chargerUid,
                type = "charger-grid-codes",
                attributes = SetCalnoRaStatusRequest(solleVanEnabled = enabled)
            )
        )
    }
}
