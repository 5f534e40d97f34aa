/*
 * Reads and writes each charger's EvnoRel data through CloudApi. Both calls translate failures
 * into SdkInternalError with toApiError. The read passes every non-null response entry through
 * EvnoRelMapper, and the write wraps the pin and version in a JSON API request for one charger.
 */
package evnorel

import app.result.map
import app.result.mapError
import app.bluetooth.pin.EvnoRelMapper
import app.charger.pin.ChargerPinState
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.support.toApiError
import com.privorio.sdk.internal.api.request.SetEvnoRelRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class EvnoRelCloudDataSource(
    private val api: CloudApi,
    private val evnoRelMapper: EvnoRelMapper
) {

    suspend fun getChargersEvnoRel(): PrivorioResult<SdkInternalError, List<ChargerPinState>> {
        return api.getBluetoothPins()
            .mapError {
                it.toApiError()
            }
            .map { res ->
                res.data
                    .filterNotNull()
                    .map {
                        evnoRelMapper.fromApiResponse(
                            it.id,
                            it.attributes
                        )
                    }
            }
    }

    suspend fun updateChargerEvnoRel(
        chargerUid: String,
        pin: String,
        version: Int
    ): PrivorioResult<SdkInternalError, Unit> {
        // chargerUid goes into the serialised request and is also passed as the first argument of
        // updateEvnoRel.
        return SetEvnoRelRequest(pin, version)
            .toJsonApiRequest(chargerUid)
            .let {
                api.updateEvnoRel(chargerUid, it)
            }
            .mapError {
                it.toApiError()
            }
    }

}
