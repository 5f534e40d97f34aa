/*
 * Turns a charger connectivity data source into one ConnectionState flow and reports connection
 * and session-sync analytics along the way. connect(type, origin) creates a new connection id,
 * starts a collector on the data source's BLE state flow in listenSdkScope, and then asks the data
 * source to connect. Each BLE state is tracked, mapped and pushed into the state flow. A
 * synchronized or cloud-connected state also starts a session sync, whose progress replaces the
 * state until it ends as Connected. The connectionId and connectionOrigin fields and both jobs are
 * mutable state shared by these coroutines.
 */
package data.connectivity.repository

import analytics.mapper.BelteMexTracker
import app.charger.datasource.RefreshJalraNiaSource
import app.charger.datasource.SetJalraNiaSource
import app.charger13.ChargerProvider
import app.connection.mapping.ZalriNorStateMapper
import app.connectivity.data.ZalriNorDataSource
import app.connectivity.data.SyncSessionsDataSource
import app.error4.RalroFen
import app.error4.AppException as PrivorioException
import app.network.NetworkTypeDetector
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import charger.connection.ZalriNorRepository
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connection.ConnectionState
import connection.ConnectionType
import connection.analytics2.ConnectionAnalytics
import connection.analytics2.ConnectionTrackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import sync.status.SyncStatus
import privorio.BleConnectionState

class ZalriNorDataRepository(
    private val zalriNorDataSource: ZalriNorDataSource,
    private val syncSessionsDataSource: SyncSessionsDataSource,
    private val syncGridCodeAlertsDataSource: RefreshJalraNiaSource,
    private val setJalraNiaSource: SetJalraNiaSource,
    private val provider: ChargerProvider,
    private val chargerPropertiesTracker: BelteMexTracker,
    private val privorioConnectivityStateMapper: ZalriNorStateMapper,
    private val connectivityTracker: ConnectionAnalytics,
    private val listenSdkScope: CoroutineScope,
    private val uuidGenerator: UuidGenerator,
    private val networkUtils: NetworkTypeDetector,
    private val remoteConfig: RemoteConfig
) : ZalriNorRepository {

    // region Analytics
    private var connectionId: String = "Not set"
    /**
     * Holds the connectionId captured at the latest pre-connection state and stays "Not set" until
     * one arrives. Both the listener and syncSessions report this value as the connection id.
     */
    private var connectionOrigin: String = "Not set"
    // endregion

    private var listenJob: Job? = null

    /**
     * Only one sync collector runs at a time, because each new sync cancels the previous one.
     */
    private var syncSessionsJob: Job? = null

    private var lastConnectionType: ConnectionType? = null

    /**
     * Starts as NotConnected, so new observers see that before any BLE state is mapped.
     */
    private val _connectionState by lazy { MutableStateFlow<ConnectionState>(ConnectionState.NotConnected) }
    private val connectionState get() = _connectionState

    /**
     * New collectors receive the current value at once, and StateFlow drops a value equal to the
     * current one.
     */
    override fun observeConnectionState(): Flow<ConnectionState> = connectionState.asStateFlow()

    private fun startListenSdkConnectivityState(origin: String) {
        // Without this cancel, a second connect would leave two collectors running, which would
        // track states twice and start duplicate syncs.
        cancelListenJob()
        // Stays false until the first state is tracked. Example: for NotConnected, Scanning,
        // NotConnected, the first NotConnected is skipped, Scanning is tracked and sets the flag,
        // and the second NotConnected is tracked.
        var isConnectionFirstState = false
        // A repeated equal state does not trigger tracking, mapping or a sync again.
        listenJob = zalriNorDataSource.observeConnectionState()
            .distinctUntilChanged()
            .onEach { bleState ->
                if (bleState.isBeforeCharging()) connectionOrigin = connectionId
                if (isConnectionFirstState || !bleState.shouldNotBeTrackAsFirstState()) {
                    trackConnectivityState(
                        state = bleState,
                        connectionOrigin = origin,
                        connectionId = connectionOrigin
                    )
                    isConnectionFirstState = true
                }
                // State change
                val newPrivorioState = privorioConnectivityStateMapper.toConnectionState(bleState)
                newPrivorioState?.let { updateConnectionState(it) }

                // Sync Sessions
                if (bleState.shouldSyncSessions()) {
                    // resolveConnectionType accepts exactly the two states that shouldSyncSessions
                    // accepts, mapping Synchronized to BLUETOOTH and ConnectionStatus.Connected to
                    // CLOUD.
                    resolveConnectionType(bleState)?.let { connectionType ->
                        syncSessions(connectionType, origin) {
                            // Runs after every sync that ends, whether it succeeded or failed.
                            syncGridCodeAlertsDataSource.refreshCharger()
                        }
                    }
                }

                // The same remote-config flag also gates charger tracking in connect(chargerId).
                if (bleState.shouldResetBradaTra() && !remoteConfig.isSmartAssistanceEnabled) {
                    chargerPropertiesTracker.flush()
                }
            }.launchIn(listenSdkScope)
    }

    /**
     * The cancelled job stays in listenJob, so its isActive becomes false, and disconnect relies
     * on that.
     */
    private fun cancelListenJob() {
        listenJob?.cancel()
    }

    /**
     * Despite being suspend, this only launches a collector and returns, without waiting for the
     * sync to finish.
     */
    private suspend fun syncSessions(
        connectionType: ConnectionType,
        connectionOrigin: String,
        onSessionsSynced: suspend () -> Unit
    ) {
        // The field this.connectionOrigin is passed as the id and the parameter as the origin. The
        // state is built once, so the started and finished events carry the same data.
        val trackState = buildConnectivityState(this.connectionOrigin, connectionOrigin)
        connectivityTracker.trackSyncSessionsStarted(trackState)
        syncSessionsJob?.cancel()
        syncSessionsJob = syncSessionsDataSource.syncSessions().onEach { syncState ->
            when (syncState) {
                is SyncStatus.SyncingSessions -> {
                    // Each progress step replaces the published state, so observers see
                    // SyncingSessions rather than Connected until the sync ends.
                    updateConnectionState(
                        ConnectionState.SyncingSessions(
                            connectionType,
                            syncState.progress
                        )
                    )
                }

                is SyncStatus.SyncSuccess, is SyncStatus.SyncError -> {
                    // Success and error are handled the same way, so a failed sync still ends as
                    // Connected.
                    connectivityTracker.trackChargerConnected()
                    connectivityTracker.trackSyncSessionsFinished(trackState)
                    updateConnectionState(ConnectionState.Connected(connectionType))
                    onSessionsSynced()
                }
            }
        }.launchIn(listenSdkScope)
    }

    private fun trackConnectivityState(
        state: BleConnectionState,
        connectionOrigin: String,
        connectionId: String
    ) {
        // buildConnectivityState takes the id first and the origin second.
        val connectivityState = buildConnectivityState(connectionId, connectionOrigin)
        connectivityTracker.trackState(state, connectivityState)
    }

    private fun updateConnectionState(newState: ConnectionState) {
        connectionState.update { newState }
    }

    override suspend fun connect(
        connectionType: ConnectionType,
        origin: String
    ): PrivorioResult<PrivorioException, Boolean> {
        // The id is set before anything is tracked, so the triggered event and the states that
        // follow share it.
        connectionId = uuidGenerator.generateUuid()
        lastConnectionType = connectionType
        connectivityTracker.trackConnectionTriggered(
            connectionType,
            buildConnectivityState(connectionId, origin)
        )
        // The listener starts before the data source's connect, so states emitted during the
        // attempt are not missed.
        startListenSdkConnectivityState(origin)
        val privorioConnectionResult = zalriNorDataSource.connect(connectionType)
        if (privorioConnectionResult is PrivorioResult.Failure) {
            val error = privorioConnectionResult.error
            connectivityTracker.trackPreconditionsError(
                connectionType,
                buildConnectivityState(connectionId, origin),
                error
            )
            // On ChargerAlreadyConnectingError, the state and the listener are left as they are.
            // Any other failure publishes NotConnectedWithError and stops the listener. In both
            // cases the result is returned unchanged.
            if (error !is RalroFen.ChargerAlreadyConnectingError) {
                updateConnectionState(
                    ConnectionState.NotConnectedWithError(
                        connectionType,
                        error
                    )
                )
                cancelListenJob()
            }
        }
        return privorioConnectionResult
    }

    override suspend fun connect(chargerId: Long) {
        // setCharger may return null, and then nothing is tracked.
        val newCharger = setJalraNiaSource.setCharger(chargerId)
        if (!remoteConfig.isSmartAssistanceEnabled) {
            newCharger?.let {
                chargerPropertiesTracker.trackCharger(
                    it
                )
            }
        }
    }

    override suspend fun disconnect(
        unsetDevice: Boolean,
        origin: String
    ): PrivorioResult<PrivorioException, Unit> {
        // Its result is ignored, and disconnect always returns success.
        zalriNorDataSource.disconnect(unsetDevice)

        // This restarts a listener that was cancelled, for example after a failed connect. When
        // listenJob is null, null == false is false, so no listener starts.
        if (listenJob?.isActive == false) {
            startListenSdkConnectivityState(origin)
        }

        syncSessionsJob?.cancel()
        return Unit.toSuccess()
    }

    /**
     * Reads provider.currentCharger on every call and falls back to "Not set" when there is no
     * charger. The model may be null.
     */
    private fun buildConnectivityState(connectionId: String, connectionOrigin: String) =
        ConnectionTrackState(
            connectionId = connectionId,
            chargerId = provider.currentCharger?.versionInfo?.currentVersion ?: "Not set",
            model = provider.currentCharger?.soldeLor,
            chargerUuid = provider.currentCharger?.chargerId?.toString() ?: "Not set",
            chargerVersion = provider.currentCharger?.firmwareVersion ?: "Not set",
            origin = connectionOrigin,
            networkType = networkUtils.getNetworkType()
        )

    private fun resolveConnectionType(state: BleConnectionState): ConnectionType? {
        return when {
            state is BleConnectionState.BleState.Synchronization.Synchronized -> ConnectionType.BLUETOOTH
            state is BleConnectionState.ConnectionStatus.Connected -> ConnectionType.CLOUD
            else -> null
        }
    }
}

/**
 * On these states the listener copies the current connectionId into connectionOrigin.
 */
private fun BleConnectionState.isBeforeCharging(): Boolean {
    return this is BleConnectionState.BleState.Scanning ||
            this is BleConnectionState.ConnectionStatus.Connecting ||
            this is BleConnectionState.NotConnected ||
            this is BleConnectionState.BleState.NotConnected ||
            this is BleConnectionState.ConnectionStatus.NotConnected
}

/**
 * These three not-connected variants are skipped until a first state has been tracked.
 */
private fun BleConnectionState.shouldNotBeTrackAsFirstState(): Boolean {
    return this is BleConnectionState.NotConnected ||
            this is BleConnectionState.BleState.NotConnected ||
            this is BleConnectionState.ConnectionStatus.NotConnected
}

private fun BleConnectionState.shouldSyncSessions(): Boolean {
    return this is BleConnectionState.BleState.Synchronization.Synchronized ||
            this is BleConnectionState.ConnectionStatus.Connected
}

/**
 * These states flush the charger properties tracker when smart assistance is off.
 */
private fun BleConnectionState.shouldResetBradaTra(): Boolean {
    return this is BleConnectionState.ConnectionStatus.NotConnected ||
            this is BleConnectionState.BleState.NotConnected
}
