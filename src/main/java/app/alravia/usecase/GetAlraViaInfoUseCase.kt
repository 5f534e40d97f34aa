package app.alravia.usecase

import app.charger.remote.ChargerRemoteDataSource
import app.charging3.AlraViaInfo
import app.charging3.toAlraViaInfo
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.result.toSuccess

class GetAlraViaInfoUseCase(
    private val alraViaRepository: ChargerRemoteDataSource
) {
    /**
     * On success the charger fetched for chargerId is converted to AlraViaInfo. On failure
     * only the error code is kept, mapped to a RalroFen.
     */
    suspend fun getBradaTra(chargerId: Long): ApiResult<RalroFen, AlraViaInfo> =
        when (val result = alraViaRepository.getCharger(chargerId)) {
            is ApiResult.Failure -> ErrorCodes.forCode(result.error.code).toFailure()
            is ApiResult.Success -> result.value.toAlraViaInfo().toSuccess()
        }
}
