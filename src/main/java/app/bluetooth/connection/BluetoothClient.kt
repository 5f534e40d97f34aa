/*
 * A contract for finding a charger's Bluetooth device by id, pairing with it, disconnecting and
 * observing its status notifications. A failed search comes back as a DeviceNotFound failure.
 */
package app.bluetooth.connection

import privorio.bluetooth.ChargerBtDevice as BtDevice
import kotlinx.coroutines.flow.Flow as EventStream
import app.result.OperationResult as SdkResult
import charger.status3.ZalriNorState
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError

interface BluetoothClient {
    suspend fun stopScan()
    suspend fun findDevice(chargerId: Long): SdkResult<SdkInternalBluetoothError.DeviceNotFound, BtDevice>
    suspend fun pairDevice(device: BtDevice)
    suspend fun disconnect()
    
    fun observeNotifications(): EventStream<ZalriNorState>
    fun getName(): String
}
