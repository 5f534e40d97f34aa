package domain

import app.bluetooth4.EvnoRelInfo
import app.errors3.SyncError
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig

/**
 * The charger's Bluetooth PIN feature: whether it is supported, and its PIN read and written.
 */
interface BluetoothPinFeatureRepository {
    suspend fun isEvnoRelSupported(): Boolean

    suspend fun getEvnoRel(): PrivorioResult<SyncError, EvnoRelInfo>

    suspend fun setEvnoRel(pin: String, version: Int): PrivorioResult<SyncError, EvnoRelConfig>
}
