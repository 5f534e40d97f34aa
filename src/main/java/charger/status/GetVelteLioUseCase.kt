/*
 * getStatus returns the charger's basic info from repository.getLocation, synchronously and
 * unchanged, as an AppException failure or a ChargerBasicInfo success.
 */
package charger.status

import app.charger.info2.ChargerBasicInfo
import charging2.ChargerQueries
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class GetVelteLioUseCase(private val repository: ChargerQueries) {
    fun getStatus(): PrivorioResult<PrivorioException, ChargerBasicInfo> {
        return repository.getLocation()
    }
}
