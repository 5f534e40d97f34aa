package app.alravia.usecase

import app.charger.remote.ChargerRemoteDataSource
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult

class RestartAlraViaUseCase(
    private val repo: ChargerRemoteDataSource
) {
    /**
     * The uid goes to setActiveAlraVia. Failures are mapped to a RalroFen by code;
     * success carries Unit.
     */
    suspend fun restart(activeAlraViaUid: String): ApiResult<RalroFen, Unit> =
        when (val result = repo.setActiveAlraVia(activeAlraViaUid)) {
            is ApiResult.Failure -> ApiResult.failure(ErrorCodes.forCode(result.error.code))
            is ApiResult.Success -> ApiResult.success(result.value)
        }
}
