package app.symeto

import app.error4.AppException
import app.result.OperationResult as AppResult
import connection.status.ConnectionStatusSource

class SymeToUseCase(
    private val symeToRepository: ConnectionStatusSource
) {
    suspend fun execute(): AppResult<AppException, Boolean> {
        // Passes the fetch through, so both the Boolean and any AppException failure reach the
        // caller unchanged.
        return symeToRepository.fetchStatus()
    }
}
