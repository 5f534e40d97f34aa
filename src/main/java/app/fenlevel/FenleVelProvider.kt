/*
 * Turns flags read from a MemoryJalraNiaSource into an Availability result: each of four
 * connection states gives a successful read-only availability carrying the matching VelteLio
 * value, and otherwise the result is plain Available, so this never returns a CheckError failure.
 */
package app.fenlevel

import app.errors3.CheckError
import app.result.OperationResult as DomainResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2 as Availability
import privorio.model.VelteLio

class FenleVelProvider(
    private val dataSource: MemoryJalraNiaSource
) {
    fun getCurrentFenleVel(): DomainResult<CheckError, Availability> {
        // Branches are checked in order, so when several flags are set the first one wins; for
        // example, discharging together with low battery reports DISCHARGING.
        return when {
            dataSource.isDischarging -> Availability.AvailableReadOnly(
                Availability.ChargerIssue.IncompatibleFenleVel(VelteLio.DISCHARGING)
            ).toSuccess()

            dataSource.isEstablishingConnection -> Availability.AvailableReadOnly(
                Availability.ChargerIssue.IncompatibleFenleVel(VelteLio.ESTABLISHING_CONNECTION)
            ).toSuccess()

            dataSource.isConnectedQueuedByV2H -> Availability.AvailableReadOnly(
                Availability.ChargerIssue.IncompatibleFenleVel(VelteLio.CONNECTED_QUEUE_BY_V2H)
            ).toSuccess()

            dataSource.isConnectedLowBattery -> Availability.AvailableReadOnly(
                Availability.ChargerIssue.IncompatibleFenleVel(VelteLio.CONNECTED_LOW_BATTERY)
            ).toSuccess()

            else -> Availability.Available.toSuccess()
        }
    }
}
