/*
 * Records the wait state for a DebId status, then maps the connection state to whether the wait
 * can end.
 */
package app.softwareupdate.domain

import app.connection.model.ConnectionState
import app.softwareupdate.model.DebId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError

internal class WaitForConnectionLambda(
    private val feature: SymeToFeature
) {

    suspend operator fun invoke(
        status: DebId,
        connectionState: ConnectionState,
    ) = feature.setWaitState(status).let {
        when (connectionState) {
            ConnectionState.Connected -> true
            ConnectionState.Disconnected -> false
            // Unavailable and Error both throw ChargerHotspotConnectionUnavailable, while
            // Disconnected just returns false.
            ConnectionState.Unavailable -> throw SdkInternalDomainError.ChargerHotspotConnectionUnavailable
            ConnectionState.Error -> throw SdkInternalDomainError.ChargerHotspotConnectionUnavailable
        }
    }
}
