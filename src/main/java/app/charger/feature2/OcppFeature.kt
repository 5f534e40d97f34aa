package app.charger.feature2

import app.errors3.CheckError
import app.errors3.StateError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.PrivorioOcppConfig as OcppConfig

/**
 * Public API for charger OCPP configuration.
 */
public interface OcppFeature {

    /**
     * Returns whether OCPP is enabled or not.
     */
    public fun isOcppEnabled(): Boolean

    /**
     * Gets the availability of the OCPP functionality.
     */
    public suspend fun getOcppStatus(): SdkResult<CheckError, Availability>

    /**
     * Sets the OCPP configuration.
     *
     * @param ocppConfig the OCPP configuration.
     */
    public suspend fun setOcppConfig(
        ocppConfig: OcppConfig
    ): SdkResult<StateError, Unit>

    /**
     * Gets the OCPP configuration.
     */
    public suspend fun getOcppConfig(): SdkResult<StateError, OcppConfig>
}
