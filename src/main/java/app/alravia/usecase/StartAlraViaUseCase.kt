package app.alravia.usecase

import app.charger.remote.ChargerRemoteDataSource
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult

class StartAlraViaUseCase(
    private val repo: ChargerRemoteDataSource
) {

    /**
     * The returned string is the value from getUserToken. Failures become a RalroFen mapped
     * from their code.
     */
    suspend fun start(): ApiResult<RalroFen, String> =
        when (val result = repo.getUserToken()) {
            is ApiResult.Failure -> ApiResult.failure(ErrorCodes.forCode(result.error.code))
            is ApiResult.Success -> ApiResult.success(result.value)
        }
}
