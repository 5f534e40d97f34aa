package app.connectivity.data

import connection.ConnectionType
import privorio.BleConnectionState
import app.errors3.ChargerException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.connection.mapping.ZalriNorTypeMapper
import app.connection.mapping.ConnectErrorMapper
import app.connection.mapping.DisconnectErrorMapper
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import app.charger13.ChargerProvider

internal class ZalriNorDataSource(
  private val chargerProvider: ChargerProvider,
  private val connectionTypeMapper: ZalriNorTypeMapper,
  private val privorioConnectErrorMapper: ConnectErrorMapper,
  private val privorioDisconnectErrorMapper: DisconnectErrorMapper,
) {

  /**
   * With no charger available, callers get a flow with a single Offline state instead of an error.
   */
  fun observeConnectionState(): Flow<BleConnectionState> {
    return chargerProvider.chargerResult
      .valueOrNull
      ?.observeConnectionState()
      ?: flowOf(BleConnectionState.Offline)
  }

  suspend fun disconnect(unsetDevice: Boolean): Outcome<ChargerException, Boolean> {
    // If there is no charger, its error is returned as is. Only errors from the disconnect itself
    // go through the disconnect error mapper.
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    val disconnectResult = when (val result = charger.disconnect()) {
      is Outcome.Success -> {
        // The charger is cleared only after a successful disconnect, so a failed attempt leaves it
        // set.
        if (unsetDevice) {
          chargerProvider.clearCharger()
        }
        true.toSuccess()
      }
      is Outcome.Failure -> {
        Outcome.failure(result.error)
      }
    }
    return when (disconnectResult) {
      is Outcome.Failure -> {
        privorioDisconnectErrorMapper
          .toDisconnectResult(disconnectResult.error)
          .toFailure()
      }
      is Outcome.Success -> Outcome.success(disconnectResult.value)
    }
  }

  suspend fun connect(connectionType: ConnectionType): Outcome<ChargerException, Boolean> {
    val charger = when (val chargerResult = chargerProvider.chargerResult) {
      is Outcome.Failure -> return Outcome.failure(chargerResult.error)
      is Outcome.Success -> chargerResult.value
    }
    // The connection type is mapped to the charger's own type before it is set. Success always
    // yields true, and failures go through the connect error mapper.
    val connectResult = when (val result = charger.setConnectionType(connectionTypeMapper.toConnectionType(connectionType))) {
      is Outcome.Success -> {
        true.toSuccess()
      }
      is Outcome.Failure -> {
        Outcome.failure(result.error)
      }
    }
    return when (connectResult) {
      is Outcome.Failure -> {
        privorioConnectErrorMapper
          .toConnectResult(connectResult.error)
          .toFailure()
      }
      is Outcome.Success -> Outcome.success(connectResult.value)
    }
  }
}
