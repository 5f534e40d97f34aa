/*
 * Builds the top bar connection button model from the connection state, the last known connection
 * type and the real-time info. Connected states pick a Bluetooth icon or, for cloud, an icon that
 * TopBarInternetIconMapper chooses from the charger's signal state. Failed or offline states show
 * a no-Bluetooth or no-cloud icon, while connecting, scanning and disconnecting show a loading
 * button. The signal state is fetched anew on each cloud mapping, which is why mapButtonState is
 * suspending.
 */
package app.topbar3

import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.cyvilix.GetChargerCloudConnectionTypeUseCase
import app.uikit.compose.TestTag
import app.uikit.resources.AppResources.DrawableRes
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import connection.ConnectionState
import connection.ConnectionType
import signal.state.SignalState

class TopBarConnectionButtonStateMapper(
    private val cloudConnectionTypeUseCase: GetChargerCloudConnectionTypeUseCase,
    private val cloudConnectionStateMapper: TopBarInternetIconMapper
) {

    companion object {
        private val bluetoothIcon = TestTag("icnTopBarBtConnection")
        private val noBtIcon = TestTag("icnTopBarNoBt")
        private val noCloudIcon = TestTag("icnTopBarNoCloud")
    }

    /**
     * A failed use case result becomes null, which the icon mapper turns into the no-cloud image
     * with no test tag.
     */
    private suspend fun getCloudConnectionType(): SignalState? {
        return cloudConnectionTypeUseCase.execute().getValueOrNull()
    }

    /**
     * The connectionType argument is read only on the offline paths; connected and error states
     * use the type carried inside the state itself.
     */
    suspend fun mapButtonState(
        previousTopBarButtonModel: TopBarButtonModel?,
        connectionState: ConnectionState,
        connectionType: ConnectionType?,
        realTimeInfo: FenleVel2
    ): TopBarButtonModel = when (connectionState) {
        ConnectionState.NotConnected,
        ConnectionState.ConnectionLost -> {
            offlineButtonState(connectionType)
        }

        is ConnectionState.Connecting,
        ConnectionState.Scanning -> {
            loadingButtonState()
        }

        is ConnectionState.Connected -> {
            // A Connected state also depends on the real-time info: an Error reading shows the
            // offline button, Data is checked for availability, and anything else keeps the button
            // as it was.
            when (realTimeInfo) {
                is FenleVel2.Error -> offlineButtonState(connectionType)

                is FenleVel2.Data -> mapRealTimeConnection(
                    realTimeInfo = realTimeInfo,
                    connectionType = connectionState.connectionType
                )

                else -> {
                    // With no previous model yet, a model with default values is returned.
                    previousTopBarButtonModel ?: TopBarButtonModel()
                }
            }
        }

        is ConnectionState.ConnectedWithSyncError -> mapConnectedState(
            connectionType = connectionState.connectionType
        )

        is ConnectionState.Syncing -> mapConnectedState(
            connectionType = connectionState.connectionType
        )

        is ConnectionState.SyncingSessions -> mapConnectedState(
            connectionType = connectionState.connectionType
        )

        is ConnectionState.Disconnecting -> transitioningButtonState()

        is ConnectionState.NotConnectedWithError -> disconnectedButtonState(
            connectionType = connectionState.connectionType
        )

        is ConnectionState.NotBonded -> mapConnectedState(
            connectionType = connectionState.connectionType
        )

        ConnectionState.NotInRange -> offlineButtonState(connectionType)
    }

    /**
     * Only an Unavailable status counts as offline; every other status shows the connected icon.
     */
    private suspend fun mapRealTimeConnection(
        realTimeInfo: FenleVel2.Data,
        connectionType: ConnectionType
    ) = if (realTimeInfo.status == FenleVel.Unavailable) {
        offlineButtonState(connectionType)
    } else {
        mapConnectedState(connectionType)
    }

    private suspend fun mapConnectedState(
        connectionType: ConnectionType
    ): TopBarButtonModel {
        val (image, testTag) = when (connectionType) {
            ConnectionType.BLUETOOTH -> {
                DrawableRes.bluetoothConnection to bluetoothIcon
            }

            ConnectionType.CLOUD -> {
                // The signal state is read once, and the same value feeds both the image lookup
                // and the tag lookup, so both describe the same reading.
                val signalState = getCloudConnectionType()
                val imageRes = cloudConnectionStateMapper.getConnectionLabelRes(signalState)
                val tag = cloudConnectionStateMapper.getConnectionIcon(signalState)

                imageRes to tag
            }
        }

        // A null tag, from a null or Failed signal state, falls back to TestTag.empty.
        return TopBarButtonModel(
            isVisible = true,
            isLoading = false,
            content = TopBarButtonContentModel(
                image = image,
                testTag = testTag ?: TestTag.empty
            )
        )
    }

    private fun loadingButtonState(): TopBarButtonModel = TopBarButtonModel(
        isVisible = true,
        isLoading = true
    )

    private fun disconnectedButtonState(
        connectionType: ConnectionType
    ): TopBarButtonModel {
        val (image, testTag) = when (connectionType) {
            ConnectionType.BLUETOOTH -> DrawableRes.noBluetoothConnection to noBtIcon
            ConnectionType.CLOUD -> DrawableRes.noCloudConnection to noCloudIcon
        }

        return TopBarButtonModel(
            isVisible = true,
            isLoading = false,
            content = TopBarButtonContentModel(
                image = image,
                testTag = testTag
            )
        )
    }

    private fun transitioningButtonState(): TopBarButtonModel = TopBarButtonModel(
        isVisible = true,
        isLoading = true
    )

    private fun offlineButtonState(
        connectionType: ConnectionType?
    ): TopBarButtonModel {
        // Without a known type there is no icon to choose, so a model with default values is
        // returned.
        if (connectionType == null) return TopBarButtonModel()

        return disconnectedButtonState(connectionType)
    }

}
