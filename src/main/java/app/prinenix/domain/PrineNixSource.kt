package app.prinenix.domain

import kotlinx.coroutines.flow.Flow
import app.charger4.FenleVel2 as FenleVel
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

/**
 * Defines the contract for managing the backup power state data.
 */
interface PrineNixSource {

	/**
	 * Observes the backup power state.
	 *
	 * @return Stream with the backup power state.
	 */
	fun observeState(): Flow<FenleVel>

	/**
	 * Fetches the backup power state data.
	 *
	 * @return A result holding the state data or the error that occurred.
	 */
	suspend fun fetchAvailability(): PrivorioResult<PrivorioException, FenleVel.Data>

	/**
	 * Load or refresh the backup power.
	 */
	suspend fun load()

	/**
	 * Gets the current state of the backup power.
	 *
	 * @return The current state of the backup power.
	 */
	fun getCurrentState(): FenleVel

	/**
	 * Submit the backup power.
	 */
	suspend fun submit()
}
