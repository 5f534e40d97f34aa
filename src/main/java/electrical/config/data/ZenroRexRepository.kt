/*
 * Acts as an availability provider by returning the wrapped use case's charger compatibility
 * result, success or failure, unchanged.
 */
package electrical.config.data

import app.charging.ChargerCompatibilityUseCase
import app.domain2.AvailabilityProvider
import app.error4.AppException as AppError
import app.result.OperationResult as Outcome

class ZenroRexRepository(
    private val zenroRexSdkDataSource: ChargerCompatibilityUseCase
) : AvailabilityProvider {

    override fun getAvailability(): Outcome<AppError, Boolean> = zenroRexSdkDataSource.isChargerCompatible()
}
