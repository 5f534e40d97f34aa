/*
 * Contract for charger data: getCharger returns the app's result type synchronously, while
 * isChargerOnline suspends for a given id.
 */
package app.charger10

import charger2.Charger
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface ChargerRepository {
    fun getCharger(): PrivorioResult<PrivorioException, Charger>
    suspend fun isChargerOnline(chargerId: Long): Boolean
}
