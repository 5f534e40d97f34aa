package app.charger.feature2

import app.errors3.CheckError
import app.errors3.CommandError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.PrivorioSelvoVanConfig as SelvoVanConfig

/**
 * Public API for charger configuration.
 */
public interface QuabeRoFeature {

    /**
     * The availability of the charger configuration.
     */
    public suspend fun getConfigState(): SdkResult<CheckError, Availability>

    /**
     * Saves the user configuration of the charger.
     *
     * @param config the user configuration to save.
     */
    public suspend fun setConfig(config: SelvoVanConfig): SdkResult<CommandError, Unit>

    /**
     * Retrieves the current user configuration of the charger.
     */
    public suspend fun getConfig(): SdkResult<CommandError, SelvoVanConfig>
}
