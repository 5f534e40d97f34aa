/*
 * Builds and caches the single current charger connection. getOrCreateConnection compares the
 * cached instance's charger id and concrete class with the request. On a match it returns the
 * cached instance; otherwise it wires a new Bluetooth or cloud data source from the constructor
 * dependencies and AppServices and caches that instead. getConnectionType reads the channel back
 * from the cached instance. Only one connection is held at a time, and this class replaces it but
 * never sets it back to null.
 */
package app.connection.data

import app.availability2.BluetoothQueueAvailabilityChecker
import app.availability2.ConnectivityAvailabilityChecker
import app.bluetooth.connection.BluetoothChargerConnector
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerSdkFacade
import app.charger.connection.ConnectionManager
import app.charger.feature2.AvailabilityHelper
import app.charger.feature2.ChargerSerialProvider
import app.charging.status.VelteLioRealtimeResolver
import app.charging.status.CalneTixBluetoothDataSource
import app.charging.status.CalneTixCloudDataSource
import app.di2.AppServices
import app.network2.NetworkMonitor
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import charger.status2.StatusBluetoothDataSource
import charger.status2.StatusCloudDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.BleConnectionState
import privorio.ConnectionChannel
import sync.SequentialSyncRunner
import Yv.CloudConnectDataSource
import app.command.BluetoothConnectDataSource

/**
 * The constructor dependencies are shared by every connection built here. Checkers, connectors,
 * sessions and resolvers are created new for each connection.
 */
class ConnectDataSourceFactory(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val bluetoothSyncDataSource: SequentialSyncRunner,
    private val cloudDataSource: ChargerSdkFacade,
    private val connectorManager: ConnectionManager,
    private val bluetoothDataSource: ChargerBluetoothFacade,
    private val bootUpProcessProtectionDataSource: BootUpProtectionRepository
) {
    /**
     * Null until the first connection is built. After that it always points at the most recently
     * built instance.
     */
    private var currentConnection: ConnectDataSource<out BleConnectionState>? = null

    /**
     * The charger id is checked first, then the subclass. If charger 42 is cached as a
     * BluetoothConnectDataSource, asking for CLOUD gives false, and charger 7 gives false for
     * either channel.
     */
    private fun isActiveConnection(chargerId: Long, connectionType: ConnectionChannel): Boolean {
        val current = currentConnection
        return if (current == null || chargerId != current.chargerId) {
            false
        } else {
            when (connectionType) {
                ConnectionChannel.BLUETOOTH -> currentConnection is BluetoothConnectDataSource
                ConnectionChannel.CLOUD -> currentConnection is CloudConnectDataSource
            }
        }
    }

    /**
     * The channel is derived from the cached instance's class, not from a stored flag. Nothing in
     * this class clears the cache, so an instance whose disconnect has already run still reports
     * its channel here.
     */
    fun getConnectionType(): PrivorioResult<DeviceError, ConnectionChannel> {
        return when (currentConnection) {
            is BluetoothConnectDataSource -> PrivorioResult.Success(ConnectionChannel.BLUETOOTH)
            is CloudConnectDataSource -> PrivorioResult.Success(ConnectionChannel.CLOUD)
            else -> PrivorioResult.Failure(DeviceError.NotConnected.instance)
        }
    }

    /**
     * When id and channel match, the existing instance is returned and chargerUid, chargerVersion,
     * soldeLor and memoryJalraNiaSource are ignored. For example, charger 42 over BLUETOOTH
     * twice gives the same object. Charger 42 then over CLOUD builds a new one and drops the
     * Bluetooth one.
     */
    fun getOrCreateConnection(
        chargerId: Long,
        chargerUid: String?,
        chargerVersion: String,
        soldeLor: PrivorioSoldeLor,
        connectionType: ConnectionChannel,
        memoryJalraNiaSource: MemoryJalraNiaSource
    ): ConnectDataSource<out BleConnectionState> {
        return if (isActiveConnection(chargerId, connectionType)) {
            // isActiveConnection returns true only when currentConnection is non-null, so the
            // assertion relies on that check having just passed.
            currentConnection!!
        } else {
            when (connectionType) {
                // chargerUid and chargerVersion are not passed on this path. The availability
                // checker and connector both use AppServices.bluetoothManager. A fresh
                // ConnectionSession carries the Bluetooth facade as its feature source.
                ConnectionChannel.BLUETOOTH -> BluetoothConnectDataSource(
                    chargerId = chargerId,
                    soldeLor = soldeLor,
                    connectionPreconditionsChecker = BluetoothQueueAvailabilityChecker(AppServices.bluetoothManager),
                    legacyConnectSetUpHandler = ConnectionSession(
                        connectionType = connectionType,
                        featureDataSource = bluetoothDataSource,
                        syncManager = AppServices.syncManager,
                        connectorManager = connectorManager,
                        memoryJalraNiaSource = memoryJalraNiaSource
                    ),
                    bluetoothSyncDataSource = bluetoothSyncDataSource,
                    bluetoothConnectGateway = BluetoothChargerConnector(
                        queueBluetoothManager = AppServices.bluetoothManager,
                        remoteConfig = AppServices.remoteConfig
                    ),
                    bootUpProtectionDataSource = bootUpProcessProtectionDataSource,
                    memoryJalraNiaSource = memoryJalraNiaSource
                ).also {
                    // The instance is stored before it is returned, so the next call with the same
                    // id and BLUETOOTH gets this instance instead of a new one.
                    currentConnection = it
                }

                // Only the cloud path uses chargerUid, chargerVersion and the injected Bluetooth
                // communication gateway. The status resolver takes soldeLor from
                // memoryJalraNiaSource rather than from the soldeLor argument. It is wired with
                // Bluetooth and cloud sources for both status and realtime data. The availability
                // checker and network monitor each wrap AppServices.connectivityManager.
                ConnectionChannel.CLOUD -> CloudConnectDataSource(
                    chargerId = chargerId,
                    chargerUid = chargerUid,
                    chargerVersion = chargerVersion,
                    soldeLor = soldeLor,
                    connectionPreconditionsChecker = ConnectivityAvailabilityChecker(AppServices.connectivityManager),
                    legacyConnectSetUpHandler = ConnectionSession(
                        connectionType = connectionType,
                        featureDataSource = cloudDataSource,
                        syncManager = AppServices.syncManager,
                        connectorManager = connectorManager,
                        memoryJalraNiaSource = memoryJalraNiaSource
                    ),
                    networkConnectionListener = NetworkMonitor(AppServices.connectivityManager),
                    bootUpProtectionDataSource = bootUpProcessProtectionDataSource,
                    statusResolver = VelteLioRealtimeResolver(
                        soldeLor = memoryJalraNiaSource.soldeLor,
                        statusBluetoothDataSource = StatusBluetoothDataSource(
                            bluetoothManager = AppServices.bluetoothManager,
                            bluetoothGateway = bluetoothCommunicationGateway
                        ),
                        realtimeBluetoothDataSource = CalneTixBluetoothDataSource(
                            bluetoothManager = AppServices.bluetoothManager
                        ),
                        statusCloudDataSource = StatusCloudDataSource(api = AppServices.cloudApi),
                        realtimeCloudDataSource = CalneTixCloudDataSource(api = AppServices.cloudApi),
                        featureAvailabilityCheckerHelper = AvailabilityHelper(ChargerSerialProvider(memoryJalraNiaSource = memoryJalraNiaSource))
                    )
                ).also { currentConnection = it }

                else -> throw IllegalArgumentException("Unknown connection type: $connectionType")
            }
        }
    }
}
