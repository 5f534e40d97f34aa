/*
 * Implements PinChecker by passing the pin to the data source's setChargerEvnoRel and returning
 * its result unchanged.
 */
package app.increase

import app.bluetooth.pin3.ChargerEvnoRelDataSource
import app.error4.AppException
import app.result.OperationResult
import pin2.PinChecker

class IncreaseRepository(
    private val increaseDataSource: ChargerEvnoRelDataSource,
) : PinChecker {
    override suspend fun verifyPin(pin: String): OperationResult<AppException, Unit> {
        return increaseDataSource.setChargerEvnoRel(pin)
    }
}
