package app.prinenix.domain

import ZJ.h_2
import app.fenlevel.FenleVel
import app.error4.PrivorioException
import app.result.PrivorioResult

/**
 * Defines the contract for managing the backup power state data.
 */
interface PrineNixSource {

	/**
	 * Observes the backup power state.
	 *
	 * @return Stream with the backup power state.
	 */
	fun observeState(): h_2<FenleVel>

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
