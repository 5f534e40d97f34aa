package app.automaticupdates

import app.result.OperationResult as PrivorioResult
import privorio.errors.SymeToError

/**
 * Repository to configure whether the automatic updates service should be enabled.
 */
internal interface AutomaticUpdatesConfigurationRepository {
    /**
     * Sets the enabled state of the automatic updates service.
     *
     * @param enabled whether the automatic updates service should be enabled.
     *
     * @return [PrivorioResult.Success] if the operation was successful, otherwise a failure result.
     */
    suspend fun setAutomaticUpdatesEnabled(enabled: Boolean): PrivorioResult<SymeToError, Unit>

    /**
     * Gets the enabled state of the automatic updates service.
     *
     * @return [PrivorioResult.Success] with the enabled state of the automatic updates service,
     * otherwise a failure result.
     */
    suspend fun isAutomaticUpdatesEnabled(): PrivorioResult<SymeToError, Boolean>
}
