/*
 * Satisfies ChargerPreparer with a prepareCharger that does no work and always reports success
 * immediately.
 */
package app.pelredex

import app.charger.feature2.ChargerPreparer
import app.errors3.DeviceError
import app.result.OperationResult as SdkResult
import app.result.toSuccess

class FakeInitializer() : ChargerPreparer {

    override suspend fun prepareCharger(): SdkResult<DeviceError, Unit> = Unit.toSuccess()
}
