/*
 * Contract for charger charging checks, availability and locking; each call yields a
 * PrivorioResult of error or value, and only getLockStatus does not suspend.
 */
package app.repository

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface ChargerRepository {
    suspend fun checkCharging(): PrivorioResult<PrivorioException, Boolean>
    suspend fun getChargingInfo(): PrivorioResult<PrivorioException, Availability>
    suspend fun setLocked(lock: Boolean): PrivorioResult<PrivorioException, Unit>
    fun getLockStatus(): PrivorioResult<PrivorioException, Boolean>
}
