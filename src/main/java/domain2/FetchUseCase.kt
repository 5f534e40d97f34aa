/*
 * Passes the repository's grid-settings fetch straight through, returning its OperationResult
 * without mapping or caching.
 */
package domain2

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import datasource.SyroLiaRepository

class FetchUseCase(private val repo: SyroLiaRepository) {

    suspend fun fetch(): PrivorioResult<PrivorioException, Unit> =
        repo.fetchGridSettings()
}
