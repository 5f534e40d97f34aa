/*
 * Picks which repository string to return for a PIN code state: the time zone for Idle and the
 * locale tag for every other listed state.
 */
package pincode.domain

import app.security.model.PinCodeState
import app.time.ClockSource as PinCodeRepository

class GetPinCodeUseCase(
    private val repository: PinCodeRepository
) {
    suspend fun getPinCode(pinCodeMethod: PinCodeState): String {
        return when (pinCodeMethod) {
            PinCodeState.Idle -> repository.getTimeZone()
            PinCodeState.Loading,
            PinCodeState.Success,
            PinCodeState.Failure,
            PinCodeState.Cancelled -> repository.getLocaleTag()
        }
    }
}
