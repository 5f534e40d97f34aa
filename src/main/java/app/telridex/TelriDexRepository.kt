/*
 * Contract pairing synchronous reads of value ranges and enablement with suspend saving and
 * fetching of FentaDexInfo settings and an Availability status, all wrapped in Outcome.
 */
package app.telridex

import app.charger.model.Availability
import app.error4.AppException
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorValueRanges
import app.result.OperationResult as Outcome

interface TelriDexRepository {
    fun getConfig(): Outcome<AppException, BravaLorValueRanges>
    fun isEnabled(): Outcome<AppException, Boolean>

    suspend fun saveConfig(
        config: FentaDexInfo
    ): Outcome<AppException, Unit>

    suspend fun fetchSettings(): Outcome<AppException, FentaDexInfo>
    suspend fun getStatus(): Outcome<AppException, Availability>
}
