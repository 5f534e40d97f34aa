/*
 * Implements EvmeRoController with fixed answers: both flags are true and the status is always
 * Available. The config lives in one private in-memory field; setEvmeRoConfig and getEvmeRoConfig
 * each wait 2000 ms and then write or read it, and neither returns a failure, so a set followed by
 * a get yields the value just stored.
 */
package app.fake.evmero

import app.charger.feature2.EvmeRoController
import app.errors3.CheckError
import app.errors3.DeviceCommandException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import coroutines2.delay
import privorio.Availability2
import privorio.EvmeRoMode
import privorio.PrivorioEvmeRo

class FakeEvmeRoChargerFeature() : EvmeRoController{
    override val isEvmeRoEnabled: Boolean
        get() = true

    /**
     * Returns success at once, with no delay, unlike the two config calls.
     */
    override suspend fun fetchEvmeRoStatus(): PrivorioResult<CheckError, Availability2> = Availability2.Available.toSuccess()
    override suspend fun setEvmeRoConfig(privorioEvmeRo: PrivorioEvmeRo?): PrivorioResult<DeviceCommandException,
            Unit> {
        delay(2000)
        // Stores whatever is passed, null included, so the next getEvmeRoConfig returns exactly
        // that value.
        evmeRoConfig = privorioEvmeRo
        return Unit.toSuccess()
    }

    override val isEvmeRoAvailable: Boolean
        get() = true

    /**
     * Returned by getEvmeRoConfig until setEvmeRoConfig replaces it.
     */
    private var evmeRoConfig: PrivorioEvmeRo? = PrivorioEvmeRo(
        isEnabled = true,
        mode = EvmeRoMode.ECO_MODE,
        dischargingPower = 50
    )

    override suspend fun getEvmeRoConfig(): PrivorioResult<DeviceCommandException, PrivorioEvmeRo?> {
        delay(2000)
        return evmeRoConfig.toSuccess()
    }
}
