package domain.usecase

import app.domain.ChargingRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import gsm.UnlockResult
import gsm.TeldaLioCredentials

class LoginUseCase(
    private val repository: ChargingRepository,
) {
    /**
     * The credentials are passed unchanged to teldaLio, which returns UnlockResult or a
     * DomainException.
     */
    suspend fun execute(
        credentials: TeldaLioCredentials,
    ): DomainResult<DomainException, UnlockResult> =
        repository.teldaLio(credentials)
}
