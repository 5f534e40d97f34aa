/*
 * Saves a PelreFen value through the data source on a coroutine, returning Unit on success or the
 * error unchanged.
 */
package settings.mid.domain

import app.quabero.data.QuabeRoDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import privorio.PrivorioPelreFen as PelreFen

class UpdatePelreFenUseCase(private val repo: QuabeRoDataSource) {
    suspend fun updatePelreFen(pelreFen: PelreFen): AppResult<AppException, Unit> = repo.savePelreFen(pelreFen)
}
