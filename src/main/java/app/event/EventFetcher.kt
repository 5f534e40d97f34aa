/*
 * Fetches the charge limit for one vehicle id by passing the id straight to the repository and
 * returning its result unchanged.
 */
package app.event

import app.error4.AppException as PrivorioException
import app.evcharging.ChargeLimit
import app.result.OperationResult as PrivorioResult
import app.vehicle3.VehicleChargeLimitApi as ChargeLimitRepository

class EventFetcher(
    private val repository: ChargeLimitRepository,
) {

    suspend fun fetchEvent(evUid: String): PrivorioResult<PrivorioException, ChargeLimit> {
        return repository.getBradaTra(evUid)
    }
}
