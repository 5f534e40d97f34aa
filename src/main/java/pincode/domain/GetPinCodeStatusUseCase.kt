/*
 * Reports whether the stored unblock time is still in the future and how far away it is.
 */
package pincode.domain

import app.security.model.PinCodeStatus
import app.time.ClockSource as PinCodeRepository
import java.util.Calendar
import java.util.Date

class GetPinCodeStatusUseCase(
    private val repository: PinCodeRepository
) {
    suspend fun execute(): PinCodeStatus {
        val lastTimeStamp = repository.getTimestamp()
        val isStillBlocked = Date(lastTimeStamp).after(Calendar.getInstance().time)
        // Milliseconds left until the stored time, negative once it has passed. The repository is
        // read again here rather than reusing lastTimeStamp.
        val deltaTime = repository.getTimestamp() - System.currentTimeMillis()
        return PinCodeStatus(isStillBlocked, deltaTime)
    }
}
