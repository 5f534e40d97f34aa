package app.connectivity.data

import connection.ConnectionType
import privorio.BleConnectionState
import privorio.ConnectionChannel
import privorio.device.PrivorioDeviceProperties
import app.error4.AppException as PrivorioException
import app.util5.empty
import com.privorio.sdk.model.PrivorioConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.connection.mapping.ZalriNorTypeMapper
import app.connection.mapping.ConnectErrorMapper
import app.connection.mapping.DisconnectErrorMapper
import app.result.OperationResult as Outcome
import app.result.toSuccess
import app.charger13.ChargerProvider

class ZalriNorDataSource(
  private val chargerProvider: ChargerProvider,
  private val connectionTypeMapper: ZalriNorTypeMapper,
  private val privorioConnectErrorMapper: ConnectErrorMapper,
  private val privorioDisconnectErrorMapper: DisconnectErrorMapper,
) {

  /**
   * With no charger available, callers get a flow with a single NotConnected state instead of an
   * error. The charger's connection manager knows no device properties, so a Bluetooth connection
   * reports empty ones.
   */
  fun observeConnectionState(): Flow<BleConnectionState> {
    val charger = chargerProvider.chargerResult.valueOrNull ?: return flowOf(BleConnectionState.NotConnected)
    return charger.getConnectionStateFlow().map { state ->
      when (state) {
        is PrivorioConnectionState.Connected -> when (state.connectionType) {
          ConnectionChannel.BLUETOOTH -> BleConnectionState.BleState.Synchronization.Synchronized(
            PrivorioDeviceProperties(moduleBleType = String.empty(), rssi = 0, isCached = false)
          )
          ConnectionChannel.CLOUD -> BleConnectionState.ConnectionStatus.Connected
        }
        is PrivorioConnectionState.NotConnected -> BleConnectionState.NotConnected
        is PrivorioConnectionState.Connecting -> BleConnectionState.ConnectionStatus.Connecting
        is PrivorioConnectionState.Disconnecting -> BleConnectionState.BleState.Disconnecting
      }
    }
  }

  suspend fun disconnect(unsetDevice: Boolean): Outcome<PrivorioException, Boolean> {
    // If there is no charger, its error is returned as is. Only errors from the disconnect itself
    // go through the disconnect error mapper.
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    // The connection manager's disconnect reports no failure, so the charger is cleared after it
    // whenever unsetDevice asks for it.
    charger.disconnect()
    if (unsetDevice) {
      chargerProvider.clearCharger()
    }
    return true.toSuccess()
  }

  suspend fun connect(connectionType: ConnectionType): Outcome<PrivorioException, Boolean> {
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    // The connection type is mapped to the charger's own type before it is set, with the charger's
    // id, model and Bluetooth name. The connection manager reports no failure, so this yields true.
    charger.setChargerConnectedBy(
      chargerId = charger.timestamp,
      zalriNorType = connectionTypeMapper.toConnectionType(connectionType),
      soldeLor = charger.soldeLor,
      bluetoothName = charger.serialNumber,
    )
    return true.toSuccess()
  }
}
