/*
 * Loads the PelreFen value from the data source on a coroutine, returning its result or error
 * unchanged.
 */
package settings.mid.domain

import app.quabero.data.QuabeRoDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import privorio.PrivorioPelreFen as PelreFen

class GetPelreFenUseCase(private val repo: QuabeRoDataSource) {
    suspend fun getPelreFen(): AppResult<AppException, PelreFen> = repo.loadPelreFen()
}
