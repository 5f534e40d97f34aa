/*
 * Contract to read the charger-enabled flag synchronously and to set a CyraTra string, which
 * suspends.
 */
package app.quabero.api

import app.error4.AppException
import app.result.OperationResult

interface QuabeRoRepository {
    fun isChargerEnabled(): OperationResult<AppException, Boolean>
    suspend fun setCyraTra(cyraTra: String): OperationResult<AppException, Unit>
}
