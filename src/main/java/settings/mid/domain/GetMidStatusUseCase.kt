/*
 * Combines a feature flag with real-time availability to build a MidStatusResponse. The flag is
 * read first and defaults to false on failure, while a failed or null availability fails the whole
 * call.
 */
package settings.mid.domain

import app.prinenix.domain.PrineNixSource
import app.quabero.data.QuabeRoDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess

class GetMidStatusUseCase(
    private val realTimeRepository: PrineNixSource,
    private val midRepository: QuabeRoDataSource
) {
    suspend fun getMidStatus(): AppResult<AppException, MidStatusResponse> {
        // A failed flag lookup does not stop the call; it only reports pelreFenV2Enabled as false.
        val pelreFenV2Enabled = when (val enabled = midRepository.isFeatureEnabled()) {
            is AppResult.Success -> enabled.value
            is AppResult.Failure -> false
        }

        // Errors from fetchAvailability pass through with their original AppException.
        return when (val realTime = realTimeRepository.fetchAvailability()) {
            is AppResult.Failure -> AppResult.failure(realTime.error)
            is AppResult.Success -> {
                val state = realTime.value
                // Without a real-time state there is no MID status to report
                if (state != null) {
                    MidStatusResponse(
                        midStatus = state.midStatus,
                        pelreFenV2Enabled = pelreFenV2Enabled
                    ).toSuccess()
                } else {
                    AppException.Generic("Unexpected RealTime state.").toFailure()
                }
            }
        }
    }
}
