package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ReservationError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Public API for charger auto start.
 */
public interface AutoStartFeature {



    /**
     * Gets the availability of Auto Start.
     */
    public suspend fun getAutoStart(): SdkResult<CheckError, Availability>

    /**
     * Whether Auto Start is enabled.
     */
    public val isAutoStartEnabled: Boolean

    /**
     * Starts the Auto Start process.
     */
    public suspend fun startAutoRestart(): SdkResult<ReservationError, Unit>
}
