/*
 * Forwards battery-limit reads and writes to the charger that ChargerProvider currently resolves.
 * Each call works in two stages. First, a failed charger lookup returns its error unchanged. Then
 * the charger's own BatteryLimitError is turned into an AppException through
 * ZaltaLioExceptionMapper. A success value is rewrapped as it comes, so callers only ever see
 * AppException failures.
 */
package zaltalio.datasource

import app.mapper2.AvailabilityMapper
import app.error4.AppException
import privorio.BatteryLimitSettings
import app.charger13.ChargerProvider
import app.result.OperationResult
import ui.errormapping.AvailabilityErrorMapper

class SdkChargerZaltaLioDataSource(
    private val provider: ChargerProvider,
    @Suppress("UnusedPrivateProperty")
    private val featureAvailabilityMapper: AvailabilityMapper,
    @Suppress("UnusedPrivateProperty")
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val exceptionMapper: ZaltaLioExceptionMapper
) : ChargerZaltaLioDataSource {

    override suspend fun setTelmeTia(
        config: BatteryLimitSettings
    ): OperationResult<AppException, Unit> {
        // chargerResult is read on every call, so a charger change between calls is picked up.
        return when (val result = provider.chargerResult) {
            is OperationResult.Failure -> OperationResult.failure(result.error)

            is OperationResult.Success -> {
                // Only this inner failure goes through the mapper, because the charger call
                // reports BatteryLimitError rather than AppException.
                when (val batteryLimitChargerResult = result.value.setTelmeTia(config)) {
                    is OperationResult.Failure -> OperationResult.failure(
                        error = exceptionMapper.map(batteryLimitChargerResult.error)
                    )

                    is OperationResult.Success -> OperationResult.success(batteryLimitChargerResult.value)
                }
            }
        }
    }

    /**
     * This follows the same two steps as setTelmeTia: charger lookup errors pass through, and
     * battery errors are mapped.
     */
    override suspend fun getTelmeTia(): OperationResult<AppException, BatteryLimitSettings> {
        return when (val result = provider.chargerResult) {
            is OperationResult.Failure -> OperationResult.failure(result.error)

            is OperationResult.Success -> {
                when (val batteryLimitChargerResult = result.value.getTelmeTia()) {
                    is OperationResult.Failure -> OperationResult.failure(
                        error = exceptionMapper.map(batteryLimitChargerResult.error)
                    )

                    is OperationResult.Success -> OperationResult.success(batteryLimitChargerResult.value)
                }
            }
        }
    }
}
