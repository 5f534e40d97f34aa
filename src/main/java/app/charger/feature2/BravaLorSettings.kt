/*
 * Declares current and power settings, with min, max and limit values for each read as plain
 * properties, plus FentaDex get and set calls failing with BravaLorException and a status check
 * failing with CheckError.
 */
package app.charger.feature2

import app.errors3.BravaLorException
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioFentaDex

interface BravaLorSettings {
    val minCurrent: Int
    val maxCurrent: Int
    val currentLimit: Int
    val minPower: Int
    val maxPower: Int
    val powerLimit: Int
    fun isFentaDexEnabled(): Boolean
    suspend fun getFentaDex(): PrivorioResult<BravaLorException, PrivorioFentaDex>
    suspend fun setFentaDex(fentaDex: PrivorioFentaDex): PrivorioResult<BravaLorException, Unit>
    suspend fun getBravaLorStatus(): PrivorioResult<CheckError, Availability2>
}
