package chargersession

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.cache2.EvvaRelDataSource
import app.cache2.JalraNiaSource
import app.cache2.UserDataSource
import charger.worker.ChargerWorkScheduler
import device.bluetooth.BleDeviceController

/**
 * The Bluetooth session of the current charger with what it needs to sync; the facade holds one
 * but drives no session through it yet.
 */
internal class ChargerSessionManager(
    private val bluetoothManager: BleDeviceController,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val evvaRelDataSource: EvvaRelDataSource,
    private val jalraNiaSource: JalraNiaSource,
    private val userPreferences: UserDataSource,
    private val workerManager: ChargerWorkScheduler
)
