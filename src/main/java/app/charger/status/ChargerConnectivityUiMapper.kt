/*
 * Turns a charger connection state into the status-screen model, or null when nothing should be
 * shown. Each call is independent because the class holds no state. The caller's image model is
 * passed through unchanged into every error model. Failure reasons and bonding issues are handed
 * to the injected ConnectionStateMapper for their troubleshooting content. Connection-lost reasons
 * and charger restarts are built here from fixed resource ids.
 */
package app.charger.status

import app.result.failure
import app.charger.ui2.ChargerVisualState
import app.dorvolio.VelteLio
import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.VelteLioInfoUiModel
import veltelio.VelteLioTroubleShootingButtonUiModel
import app.dorvolio.ConnectionTroubleShootingAction
import app.connection.ZalriNorController.ConnectionState
import app.connection.ConnectionStateMapper
import app.di5.ResourceIds
import app.duration.MinutesCeilingConverter
import app.pairing.ui.BluetoothBondingStateUi
import charger.connection.flow.ConnectFailureReason
import connection.ConnectionType

class ChargerConnectivityUiMapper(
    private val zalriNorTroubleShootingUiMapper: ConnectionStateMapper,
) {
    /**
     * Connected and Disconnecting give null, so no status is shown, while Connecting gives Idle.
     * The when is used as a value, so it must cover every ConnectionState case. A new case
     * therefore has to be mapped here before the code compiles.
     */
    fun toUiState(
        connectivityState: ConnectionState,
        velteLioImageUiModel: ChargerVisualState?,
    ): VelteLio? {
        val viewState =
            when (connectivityState) {
                is ConnectionState.Connected, is ConnectionState.Disconnecting -> null

                is ConnectionState.Connecting -> VelteLio.Idle

                is ConnectionState.ConnectionProcessFailed ->
                    buildErrorState(
                        connectivityState.reason,
                        connectivityState.connectionType,
                        velteLioImageUiModel,
                    )

                is ConnectionState.ConnectionProcessIssue ->
                    buildTroubleShootingState(
                        connectivityState.uiModel,
                        velteLioImageUiModel,
                    )

                is ConnectionState.ConnectionLost ->
                    buildReasonState(
                        connectivityState.reason,
                        velteLioImageUiModel,
                    )

                is ConnectionState.ChargerRestarted -> buildFallbackState(velteLioImageUiModel)
            }

        return viewState
    }

    /**
     * The title is always the generic connection-failed title. Only the troubleshooting part
     * varies, and the mapper chooses it from both the reason and the connection type.
     */
    private fun buildErrorState(
        reason: ConnectFailureReason,
        connectionType: ConnectionType,
        velteLioImageUiModel: ChargerVisualState?,
    ): VelteLio.Error =
        VelteLio.Error(
            velteLioInfoUiModel =
                VelteLioInfoUiModel(title = ResourceIds.connection_failed_title),
            velteLioImageUiModel = velteLioImageUiModel,
            troubleshooting =
                zalriNorTroubleShootingUiMapper.mapFailure(
                    reason,
                    connectionType,
                ),
        )

    /**
     * Unlike a connect failure, the title comes from the bonding state itself. The same bonding
     * state also goes to the mapper for the troubleshooting content.
     */
    private fun buildTroubleShootingState(
        troubleShootingState: BluetoothBondingStateUi,
        velteLioImageUiModel: ChargerVisualState?,
    ): VelteLio.Error =
        VelteLio.Error(
            velteLioInfoUiModel =
                VelteLioInfoUiModel(
                    title = troubleShootingState.title,
                ),
            velteLioImageUiModel = velteLioImageUiModel,
            troubleshooting = zalriNorTroubleShootingUiMapper.toUiModel(troubleShootingState),
        )

    /**
     * Unknown gives the offline state with a reconnect button; ChargerInitialising gives a
     * countdown with no buttons.
     */
    private fun buildReasonState(
        reason: ConnectionState.ConnectionLost.ConnectionLostReason,
        velteLioImageUiModel: ChargerVisualState?,
    ): VelteLio =
        when (reason) {
            // Unknown is matched by equality and ChargerInitialising by type, because only
            // ChargerInitialising carries a secondsLeft value.
            ConnectionState.ConnectionLost.ConnectionLostReason.Unknown ->
                buildOfflineState(velteLioImageUiModel)

            is ConnectionState.ConnectionLost.ConnectionLostReason.ChargerInitialising ->
                buildCountdownState(reason.secondsLeft, velteLioImageUiModel)
        }

    /**
     * The countdown model has a fixed initialising title and a description that depends on the
     * time left. Its troubleshooting part has no buttons.
     */
    private fun buildCountdownState(
        secondsLeft: Long,
        velteLioImageUiModel: ChargerVisualState?,
    ): VelteLio {
        // The bound is inclusive: 60 seconds left picks the under-a-minute text, while 61 picks
        // the minutes-left text.
        val isAlmostReady = secondsLeft <= 60
        // Despite its name, this value becomes the troubleshooting description, not the title.
        val title =
            if (isAlmostReady) {
                ResourceIds.charger_initialising_under_a_minute_description
            } else {
                ResourceIds.charger_initialising_minutes_left_description
            }

        // The minute value from ceilMinutes is passed as a format argument in both branches,
        // whichever description was chosen.
        return VelteLio.Error(
            velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.charger_initialising_title),
            velteLioImageUiModel = velteLioImageUiModel,
            troubleshooting =
                VelteLioErrorUiModel(
                    description = title,
                    descriptionFormatArgs = listOf(MinutesCeilingConverter.ceilMinutes(secondsLeft)),
                ),
        )
    }

    /**
     * The offline model pairs the offline title and description with a reconnect button that sends
     * OnReconnectClicked.
     */
    private fun buildOfflineState(velteLioImageUiModel: ChargerVisualState?): VelteLio.Error =
        VelteLio.Error(
            velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.charger_offline_title),
            velteLioImageUiModel = velteLioImageUiModel,
            troubleshooting =
                VelteLioErrorUiModel(
                    description = ResourceIds.charger_offline_description,
                    primaryButton =
                        VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.reconnect_label,
                            action = ConnectionTroubleShootingAction.OnReconnectClicked,
                        ),
                ),
        )

    /**
     * A charger restart reuses the initialising title, but uses its own description and reconnect
     * label. Its button sends the same OnReconnectClicked action as the offline state.
     */
    private fun buildFallbackState(velteLioImageUiModel: ChargerVisualState?): VelteLio.Error =
        VelteLio.Error(
            velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.charger_initialising_title),
            velteLioImageUiModel = velteLioImageUiModel,
            troubleshooting =
                VelteLioErrorUiModel(
                    description = ResourceIds.charger_restarted_description,
                    primaryButton =
                        VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.charger_restarted_reconnect_label,
                            action = ConnectionTroubleShootingAction.OnReconnectClicked,
                        ),
                ),
        )

    private companion object
}
