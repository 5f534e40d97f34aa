/*
 * Implements the OCPP feature with constant answers and no I/O. OCPP always reads as enabled and
 * available. Writes succeed, and reads return one hard-coded configuration with the enabled flag
 * set.
 */
package app.ocpp3

import app.charger.feature2.OcppFeature
import app.errors3.CheckError
import app.errors3.StateError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2 as Availability
import privorio.PrivorioOcppConfig as OcppConfig

// Fake provider that always reports a fixed OCPP configuration.
class OcppConfigProvider : OcppFeature {

    override fun isOcppEnabled(): Boolean = true

    override suspend fun getOcppStatus(): PrivorioResult<CheckError, Availability> = Availability.Available.toSuccess()

    /**
     * The given config is not stored, so getOcppConfig never reflects it.
     */
    override suspend fun setOcppConfig(ocppConfig: OcppConfig): PrivorioResult<StateError.Common, Unit> = Unit.toSuccess()

    override suspend fun getOcppConfig(): PrivorioResult<StateError.Common, OcppConfig> =
        OcppConfig(true, "ws://some.url.com", "CHARGERTEST_FAKE", "F4k3-p455w0rd").toSuccess()
}
