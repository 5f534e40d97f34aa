package com.privorio.components.charger_connection.presentation.connectivity

import connection.ConnectionType
import connectivity2.ZalriNorStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Tracks whether the current connection attempt was started here (via onConnecting) or elsewhere,
 * and its phase.
 */
class ConnectionAttemptObserver(private val observeZalriNorStateUseCase: ZalriNorStateFlow) {

  enum class ConnectionOrigin {
    UNDETERMINED,
    SELF_CONNECTING,
    SELF_CONNECTED,
    SELF_DISCONNECTED,
    EXTERNAL_CONNECTING,
    EXTERNAL_CONNECTED,
    EXTERNAL_DISCONNECTED;

    fun isSelf(): Boolean =
      this == SELF_CONNECTING || this == SELF_CONNECTED || this == SELF_DISCONNECTED

    fun isConnecting(): Boolean = this == SELF_CONNECTING || this == EXTERNAL_CONNECTING

    fun isConnectedState(): Boolean = this == SELF_CONNECTED || this == EXTERNAL_CONNECTED

    fun isDisconnectedState(): Boolean = this == SELF_DISCONNECTED || this == EXTERNAL_DISCONNECTED

    fun isConnectingOrConnected(): Boolean =
      this == SELF_CONNECTING
        || this == SELF_CONNECTED
        || this == EXTERNAL_CONNECTING
        || this == EXTERNAL_CONNECTED
  }

  /**
   * Starts as UNDETERMINED over Bluetooth until the first event or onConnecting arrives.
   */
  private val mutableState = MutableStateFlow(
    ConnectionAttemptInfo(
      origin = ConnectionOrigin.UNDETERMINED,
      type = ConnectionType.BLUETOOTH,
    )
  )

  val connectionAttemptState: StateFlow<ConnectionAttemptInfo>
    get() = mutableState.asStateFlow()

  data class ConnectionAttemptInfo(
    val origin: ConnectionOrigin,
    val type: ConnectionType,
  )

  /**
   * Collection runs in a scope built on parentJob, so cancelling that job stops it; each call adds
   * another collector. It runs on the main thread, as onConnecting does: each event's new state is
   * worked out from the current one, which an attempt started meanwhile on another thread would
   * otherwise lose (the next state then names the earlier attempt's type).
   */
  fun startObserving(parentJob: Job) {
    observeZalriNorStateUseCase.connectionState
      .onEach { connectionState ->
        var newInfo = mutableState.value
        // An event without a type keeps the last known type.
        connectionState.getConnectionType()?.let { type ->
          newInfo = newInfo.copy(type = type)
        }

        // Keep whether the attempt was started by us, only move its phase forward
        if (connectionState.isConnectedOrSyncing()) {
          // UNDETERMINED is not self, so e.g. UNDETERMINED plus a connected event gives
          // EXTERNAL_CONNECTED.
          newInfo = if (newInfo.origin.isSelf()) {
            newInfo.copy(origin = ConnectionOrigin.SELF_CONNECTED)
          } else {
            newInfo.copy(origin = ConnectionOrigin.EXTERNAL_CONNECTED)
          }
        } else if (connectionState.isDisconnected()) {
          newInfo = if (newInfo.origin.isSelf()) {
            newInfo.copy(origin = ConnectionOrigin.SELF_DISCONNECTED)
          } else {
            newInfo.copy(origin = ConnectionOrigin.EXTERNAL_DISCONNECTED)
          }
        } else if (connectionState.isScanning() || connectionState.isConnectedOrConnecting()) {
          newInfo = if (newInfo.origin.isSelf()) {
            newInfo.copy(origin = ConnectionOrigin.SELF_CONNECTING)
          } else {
            newInfo.copy(origin = ConnectionOrigin.EXTERNAL_CONNECTING)
          }
        }

        // StateFlow drops values equal to the current one, so an event that changes nothing emits
        // nothing.
        mutableState.value = newInfo
      }
      .launchIn(CoroutineScope(parentJob + Dispatchers.Main))
  }

  /**
   * Only here does the origin become self; the observer keeps it self for every later phase.
   */
  fun onConnecting(connectionType: ConnectionType) {
    mutableState.value = ConnectionAttemptInfo(
      origin = ConnectionOrigin.SELF_CONNECTING,
      type = connectionType
    )
  }
}
