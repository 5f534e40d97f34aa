/*
 * Reports true when the device time zone differs from the remote one. The device zone is read
 * first, and a failure or null value there ends the call before the remote zone is requested. A
 * null remote value also fails with a generic error rather than counting as a mismatch.
 */
package timezone2

import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import timezone.TimeZoneRepository

class CheckTimeZonesMissMatchUseCase(
    private val timeZoneRepository: TimeZoneRepository
) {
    suspend operator fun invoke(): AppResult<AppException, Boolean> {
        // Get the device timezone
        val deviceTimeZoneResult = timeZoneRepository.getDeviceTimeZone()
        
        val deviceTimeZone = when (deviceTimeZoneResult) {
            is AppResult.Success -> {
                deviceTimeZoneResult.value.value
                    ?: return AppException.GenericError("No timezone found").toFailure()
            }
            is AppResult.Failure -> {
                return AppResult.failure(deviceTimeZoneResult.error)
            }
        }
        
        // Get the remote timezone
        val remoteTimeZoneResult = timeZoneRepository.getRemoteTimeZone()
        
        return when (remoteTimeZoneResult) {
            is AppResult.Success -> {
                // Plain equality on the two identifiers decides the result, so values differing
                // only in letter case count as a mismatch.
                val remoteTimeZone = remoteTimeZoneResult.value.value
                    ?: return AppException.GenericError("No timezone found").toFailure()
                (remoteTimeZone != deviceTimeZone).toSuccess()
            }
            is AppResult.Failure -> {
                AppResult.failure(remoteTimeZoneResult.error)
            }
        }
    }
}
