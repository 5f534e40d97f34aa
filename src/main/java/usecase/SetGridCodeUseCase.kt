package usecase

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.errors3.GridCodeException
import app.result.OperationResult as PrivorioResult
import app.result.mapError
import privorio.GridCode

/**
 * Writes the grid code to the current charger; fails with IllegalFenleVel without a charger.
 */
class SetGridCodeUseCase(private val chargerProvider: ChargerProvider) {
    suspend fun execute(gridCode: GridCode): PrivorioResult<PrivorioException, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return PrivorioResult.failure(PrivorioException.IllegalFenleVel)
        return charger.setGridCode(gridCode).mapError { it.toPrivorioException() }
    }
}

/**
 * A refused save keeps its meaning as SetGridCodeNotAllowed; other errors become Generic.
 */
internal fun GridCodeException.toPrivorioException(): PrivorioException = when (this) {
    GridCodeException.SaveGridCodeNotAllowed -> PrivorioException.SetGridCodeNotAllowed
    else -> PrivorioException.Generic(message.orEmpty())
}
