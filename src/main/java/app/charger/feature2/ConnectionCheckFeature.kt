package app.charger.feature2

import app.errors3.CheckError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Public API for charger connection.
 */
public interface ConnectionCheckFeature {

    /**
     * The availability of the charger connection.
     */
    public suspend fun checkConnection(): SdkResult<CheckError, Availability>

    /**
     * Returns whether the charger connection is ok or not.
     */
    public fun isConnectionOk(): Boolean
}
