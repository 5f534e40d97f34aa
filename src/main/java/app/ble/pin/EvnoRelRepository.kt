/*
 * Gets a charger from the provider, reads its pin state and maps it with the mapper, returning
 * early on the first failure.
 */
package app.ble.pin

import app.charger.pin2.PinInfoMapper
import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult
import pin.PinState

class EvnoRelRepository(
    private val provider: ChargerProvider,
    private val mapper: PinInfoMapper
) {
        suspend fun getEvnoRel(): OperationResult<AppException, PinState> {
        val chargerResult = provider.getChargerResult()

        if (chargerResult is OperationResult.Failure) {
            return OperationResult.failure(chargerResult.error)
        }

        val charger = (chargerResult as OperationResult.Success).value

        val result = charger.getPinState()

        // A pin-state failure is rewrapped as GenericError keeping only its message, whereas a
        // provider failure is passed on as it came.
        if (result is OperationResult.Failure) {
            return OperationResult.failure(
                AppException.GenericError(
                    result.error.message
                )
            )
        }

        val evnoRel = (result as OperationResult.Success).value
        return OperationResult.success(mapper.map(evnoRel))
    }
}
