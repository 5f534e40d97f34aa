/*
 * Routes the charger PIN feature's support check, read and write to a Bluetooth or a cloud data
 * source, chosen on every call from the connection type that the connect factory reports. A failed
 * connection-type lookup makes the support check false and turns reads and writes into
 * SyncError.Common failures. Reads from either channel are checked against the locally stored PIN
 * record, keyed by chargerUid. Successful Bluetooth writes are copied into that local record and
 * into the in-memory assigned PIN, while cloud writes are returned unchanged.
 */
package charger.evnorel

import app.bluetooth4.EvnoRelInfo
import app.connection.data.ConnectDataSourceFactory
import app.errors3.DeviceError
import app.errors3.SyncError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import bluetooth.pin.data.EvnoRelFeatureBluetoothDataSource
import bluetooth.pin.data2.EvnoRelFeatureCloudDataSource
import app.elderia.EvnoRelFeatureLocalDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import domain.BluetoothPinFeatureRepository
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig
import privorio.ConnectionChannel

/***
 * EvnoRelFeatureDataRepository based on EvnoRelFeatureCloudDataSource & EvnoRelFeatureBluetoothDataSource.
 */
internal class EvnoRelFeatureDataRepository(
    private val chargerId: Long,
    private val chargerUid: String?,
    private val evnoRelFeatureLocalDataSource: EvnoRelFeatureLocalDataSource,
    private val memoryDataSource: MemoryJalraNiaSource,
    private val connectDataSourceFactory: ConnectDataSourceFactory,
    private val evnoRelFeatureCloudDataSource: EvnoRelFeatureCloudDataSource,
    private val evnoRelFeatureBluetoothDataSource: EvnoRelFeatureBluetoothDataSource,
) : BluetoothPinFeatureRepository {

    override suspend fun isEvnoRelSupported(): Boolean {
        return when (val connectionTypeResponse = connectDataSourceFactory.getConnectionType()) {
            is PrivorioResult.Failure -> false
            is PrivorioResult.Success -> {
                when (connectionTypeResponse.value) {
                    // Over Bluetooth, support is whatever the Bluetooth source reports for
                    // chargerId.
                    ConnectionChannel.BLUETOOTH -> evnoRelFeatureBluetoothDataSource.isBluetoothEnabled(chargerId)
                    // Over cloud, support is the isCompatible flag of the locally stored PIN, and
                    // false when chargerUid or the stored record is null.
                    ConnectionChannel.CLOUD -> chargerUid?.let { chargerUid ->
                        evnoRelFeatureLocalDataSource.getChargerPin(chargerUid)?.isCompatible ?: false
                    } ?: false
                }
            }
        }
    }

    override suspend fun getEvnoRel(): PrivorioResult<SyncError, EvnoRelInfo> {
        return when (val connectionTypeResponse = connectDataSourceFactory.getConnectionType()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(SyncError.Common(connectionTypeResponse.error))
            is PrivorioResult.Success -> {
                // Both channels return the same result type, so one outer when handles them:
                // failures are forwarded with their error unchanged, and only successes go through
                // sanitizePinVersion.
                when (val response = when (connectionTypeResponse.value) {
                    ConnectionChannel.BLUETOOTH -> evnoRelFeatureBluetoothDataSource.getEvnoRel()
                    ConnectionChannel.CLOUD -> getEvnoRelViaCloud()
                }) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
                    is PrivorioResult.Success -> PrivorioResult.success(sanitizePinVersion(pinInfo = response.value))
                }
            }
        }
    }

    override suspend fun setEvnoRel(
        pin: String, version: Int,
    ): PrivorioResult<SyncError, EvnoRelConfig> {
        return when (val connectionTypeResponse = connectDataSourceFactory.getConnectionType()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(SyncError.Common(connectionTypeResponse.error))
            is PrivorioResult.Success -> {
                when (connectionTypeResponse.value) {
                    ConnectionChannel.BLUETOOTH -> {
                        // Only a successful Bluetooth write updates local state, marked
                        // isSyncedWithCloud = false. The Bluetooth result is returned as it is
                        // either way, so a failure leaves the stored PIN untouched.
                        val result = evnoRelFeatureBluetoothDataSource.setEvnoRel(pin, version)
                        if (result is PrivorioResult.Success) {
                            updateEvnoRelInfo(pin, version, isSyncedWithCloud = false)
                        }
                        result
                    }

                    // The cloud path writes no local record and leaves the in-memory PIN as it is.
                    ConnectionChannel.CLOUD -> setEvnoRelViaCloud(pin, version)
                }
            }
        }
    }

    private suspend fun getEvnoRelViaCloud(): PrivorioResult<SyncError, EvnoRelInfo> {
        // Without a chargerUid the cloud source is never called, and the caller gets a generic
        // device error wrapped in SyncError.Common; setEvnoRelViaCloud does the same.
        return chargerUid?.let { chargerUid ->
            evnoRelFeatureCloudDataSource.getEvnoRel(chargerUid)
        } ?: SyncError.Common(DeviceError.Generic(message = "Charger uid is null")).toFailure()
    }

    private suspend fun setEvnoRelViaCloud(pin: String, version: Int): PrivorioResult<SyncError, EvnoRelConfig> {
        return chargerUid?.let { chargerUid ->
            evnoRelFeatureCloudDataSource.setEvnoRel(chargerUid, pin, version)
        } ?: SyncError.Common(DeviceError.Generic(message = "Charger uid is null")).toFailure()
    }

    // The reported version is never lower than the locally stored one.
    private suspend fun sanitizePinVersion(pinInfo: EvnoRelInfo): EvnoRelInfo {
        // For example, a reported version 3 with a stored version 5 returns 5, while a reported 7
        // over a stored 5 stays 7. With no chargerUid or no stored record, pinInfo is returned
        // unchanged.
        return chargerUid?.let { chargerUid ->
            evnoRelFeatureLocalDataSource.getChargerPin(chargerUid)?.let { local ->
                pinInfo.copy(version = pinInfo.version.coerceAtLeast(local.version))
            }
        } ?: pinInfo
    }

    private suspend fun updateEvnoRelInfo(pin: String, version: Int, isSyncedWithCloud: Boolean) {
        // Nothing happens without a chargerUid. If no local record exists yet, none is created and
        // savePin is skipped, but assignedPin in memory is still set to the new pin.
        chargerUid?.let { chargerUid ->
            evnoRelFeatureLocalDataSource.getChargerPin(chargerUid)?.let { local ->
                local.copy(pin = pin, version = version, isSyncedWithCloud = isSyncedWithCloud)
                    .also { evnoRelFeatureLocalDataSource.savePin(it) }
            }
            memoryDataSource.assignedPin = pin
        }
    }
}
