/*
 * Defines how to reset and asynchronously request a charger session, which yields a
 * ReservationError or Unit.
 */
package app.session2

import app.notification.entity.DropdownItem
import app.errors3.ReservationError
import app.result.OperationResult as PrivorioResult

interface ChargerSessionSource {
    fun reset()
    suspend fun requestSession(
        chargerUid: String,
        type: DropdownItem
    ): PrivorioResult<ReservationError, Unit>
}
