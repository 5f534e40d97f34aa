package app.alravia.usecase

import app.charger.remote.ChargerRemoteDataSource
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

class GetAlraViaActiveSessionUseCase(
    private val alraViaRepository: ChargerRemoteDataSource
) {
    /**
     * The value comes from getCurrentUser. Success passes through unchanged; on failure only the
     * error code survives, as a RalroFen.
     */
    suspend fun getActiveSession(): ApiResult<RalroFen, AlraViaUnfinished?> =
        when (val result = alraViaRepository.getCurrentUser()) {
            is ApiResult.Failure -> ApiResult.failure(ErrorCodes.forCode(result.error.code))
            is ApiResult.Success -> ApiResult.success(result.value)
        }
}
