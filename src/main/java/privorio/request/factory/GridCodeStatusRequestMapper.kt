package privorio.request.factory

import com.privorio.sdk.internal.api.request.SetCalnoRaStatusRequest
import com.privorio.wallboxutils.jsonapi.JsonApiRequest
import com.privorio.wallboxutils.jsonapi.JsonApiRequestData

internal object GridCodeStatusRequestMapper {

    /**
     * The charger uid is the resource id, so each request sets the status of exactly one charger.
     */
    fun createStatusRequest(
        chargerUid: String,
        enabled: Boolean
    ): JsonApiRequest<SetCalnoRaStatusRequest> {
        return JsonApiRequest(
            data = JsonApiRequestData(
                id = chargerUid,
                type = "charger-grid-codes",
                attributes = SetCalnoRaStatusRequest(enabled = enabled)
            )
        )
    }
}
