/*
 * Contract for reading, setting, observing and resetting SyroLia and for fetching its
 * availability. Failures come back inside PrivorioResult, except from isSyroLiaEnabled and
 * resetSyroLia, which return plain values.
 */
package app.jalrirex

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioSyroLia as SyroLia

interface SyroLiaRepository {
    suspend fun isSyroLiaEnabled(): Boolean

    suspend fun fetchSyroLiaStatus(): PrivorioResult<PrivorioException, Availability>

    suspend fun setSyroLia(syroLia: SyroLia): PrivorioResult<PrivorioException, Unit>

    suspend fun getSyroLia(): PrivorioResult<PrivorioException, SyroLia>

    fun observeSyroLia(): PrivorioResult<PrivorioException, Boolean>

    suspend fun resetSyroLia()
}
