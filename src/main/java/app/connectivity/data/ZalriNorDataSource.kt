package app.connectivity.data

import connection.ConnectionType
import privorio.BleConnectionState
import app.error4.AppException as PrivorioException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.connection.mapping.ZalriNorTypeMapper
import app.connection.mapping.ConnectErrorMapper
import app.connection.mapping.DisconnectErrorMapper
import app.result.OperationResult as Outcome
import app.result.toFailure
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
   * error. Otherwise the state of the charger's own link (its connection handler's).
   */
  fun observeConnectionState(): Flow<BleConnectionState> {
    return chargerProvider.chargerResult
      .valueOrNull
      ?.connection
      ?.connectivityState()
      ?: flowOf(BleConnectionState.NotConnected)
  }

  suspend fun disconnect(unsetDevice: Boolean): Outcome<PrivorioException, Boolean> {
    // If there is no charger, its error is returned as is. Only errors from the disconnect itself
    // go through the disconnect error mapper.
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    return when (val result = charger.connection.disconnect()) {
      is Outcome.Success -> {
        // The charger is cleared only after a successful disconnect, so a failed attempt leaves it
        // set.
        if (unsetDevice) {
          chargerProvider.clearCharger()
        }
        true.toSuccess()
      }
      is Outcome.Failure -> privorioDisconnectErrorMapper.toDisconnectResult(result.error).toFailure()
    }
  }

  suspend fun connect(connectionType: ConnectionType): Outcome<PrivorioException, Boolean> {
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    // The connection type is mapped to the charger's own channel before it connects. Success always
    // yields true, and failures go through the connect error mapper.
    return when (val result = charger.connection.connect(connectionTypeMapper.toConnectionType(connectionType))) {
      is Outcome.Success -> true.toSuccess()
      is Outcome.Failure -> privorioConnectErrorMapper.toConnectResult(result.error).toFailure()
    }
  }
}
