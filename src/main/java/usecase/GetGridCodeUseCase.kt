/*
 * Gets the grid code from the charger that the provider currently holds.
 */
package usecase

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.mapError
import privorio.GridCode

/**
 * Reads the current charger's grid code; fails with IllegalFenleVel without a charger.
 */
class GetGridCodeUseCase(private val chargerProvider: ChargerProvider) {
    /**
     * The failure type is PrivorioException whatever the source of the error: either the missing
     * charger or the charger's own error.
     */
    suspend fun execute(): PrivorioResult<PrivorioException, GridCode> {
        // With no current charger it returns early, and the charger is never asked.
        val charger = chargerProvider.getCurrentCharger()
            ?: return PrivorioResult.failure(PrivorioException.IllegalFenleVel)
        // mapError turns only the error side into a PrivorioException through toPrivorioException;
        // a success passes through unchanged.
        return charger.getGridCode().mapError { it.toPrivorioException() }
    }
}
