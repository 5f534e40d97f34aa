/*
 * Passes the repository's availability result through unchanged. A null Availability inside a
 * success is returned as is.
 */
package Sd

import app.charger.repository2.QuabeRoRepository
import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as Outcome

class GetCloudStatusUseCase(
    private val repository: QuabeRoRepository,
) {
    suspend operator fun invoke(): Outcome<AppException, Availability?> = repository.getAvailability()
}
