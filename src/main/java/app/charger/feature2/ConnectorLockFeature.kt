package app.charger.feature2

import app.errors3.CheckError
import app.errors3.SettingsError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Public API for connector lock.
 */
 public interface ConnectorLockFeature {

    /**
     * Whether the lock is engaged or not.
     */
     public val isLockEngaged: Boolean

    /**
     * Returns the lock state, `true` if locked.
     */
    public suspend fun getLockState(): SdkResult<SettingsError, Boolean>

    /**
     * Attempts to lock or unlock the connector.
     *
     * @param lock `true` to lock, `false` to unlock.
     */
    public suspend fun setLockEngaged(lock: Boolean): SdkResult<SettingsError, Unit>

    /**
     * Gets the availability of the lock.
     */
    public suspend fun refreshLock(): SdkResult<CheckError, Availability>
}
