/*
 * Implements ChargingSessionFeature with fixed results: a session is always reported as Available
 * and stopping always succeeds, with no suspension or side effect.
 */
package app.provider

import privorio.Availability2
import app.charger.feature2.ChargingSessionFeature
import app.errors3.CheckError
import app.errors3.SessionError
import app.result.OperationResult as AppResult
import app.result.toSuccess

class DefaultSettingsProvider : ChargingSessionFeature {

    override suspend fun getChargingSession(): AppResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()
    }

    override suspend fun stopSession(): AppResult<SessionError, Unit> {
        return Unit.toSuccess()
    }
}
