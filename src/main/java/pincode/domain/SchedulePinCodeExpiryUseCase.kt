/*
 * Stores an absolute expiry time, the current time plus the delay, for example now plus 60000 for
 * one minute.
 */
package pincode.domain

import app.time.ClockSource as PinCodeRepository

class SchedulePinCodeExpiryUseCase(
    private val repository: PinCodeRepository
) {
    suspend fun scheduleExpiry(timeInMillis: Long) {
        repository.setTime(System.currentTimeMillis() + timeInMillis)
    }
}
