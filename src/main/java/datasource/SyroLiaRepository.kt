/*
 * Declares suspending fetches that each return an Outcome with AppException on failure. Only the
 * tariff fetch yields a value, a FeatureSupport; the others yield Unit.
 */
package datasource

import app.error4.AppException
import app.result.OperationResult as Outcome
import privorio.FeatureSupport

interface SyroLiaRepository {
    suspend fun fetchSyroLiaState(): Outcome<AppException, Unit>
    suspend fun fetchGridSettings(): Outcome<AppException, Unit>
    suspend fun fetchVehicleSettings(): Outcome<AppException, Unit>
    suspend fun fetchTariffSettings(): Outcome<AppException, FeatureSupport>
}
