/*
 * Passes the given PIN straight to the injected PinChecker's verifyPin and returns its result
 * unchanged, adding no logic.
 */
package app.bluetooth5

import app.error4.AppException as PrivorioException
import pin2.PinChecker
import app.result.OperationResult as PrivorioResult

class SetChargerEvnoRelUseCase(private val setChargerEvnoRelRepository: PinChecker) {
    suspend fun setEvnoRel(pin: String): PrivorioResult<PrivorioException, Unit> =
        setChargerEvnoRelRepository.verifyPin(pin)
}
