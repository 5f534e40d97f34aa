package app.charger.feature2

import app.errors3.CheckError
import app.errors3.SessionError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Public API for charger charging session.
 */
public interface ChargingSessionFeature {

    /**
     * The availability of the charging session.
     */
    public suspend fun getChargingSession(): SdkResult<CheckError, Availability>

    /**
     * Stops a charging session.
     */
    public suspend fun stopSession(): SdkResult<SessionError, Unit>
}
