/*
 * Converts raw SyncState updates into a published PrivorioSyncState. Each published state is
 * tagged with the channel of the current data source. setConnectedDataSource must be called before
 * updateStatus, because updates are ignored while the source is null or of an unknown type. The
 * state flow changes only when the new state differs from the current one, and the time of the
 * last sync is kept alongside it.
 */
package charger.sync

import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import app.datetime.DateUtils
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import app.sync3.SyncState
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSyncState
import kotlinx.coroutines.flow.MutableStateFlow
import privorio.ConnectionChannel
import java.util.concurrent.CopyOnWriteArrayList

private typealias SyncResultCallback = (PrivorioResult<SdkInternalError, Any?>) -> Unit

internal class ChargerSyncControllerImpl : ChargerSyncController {
    private var lastSyncedAtMillis: Long? = null
    private var syncEntity: SyncEntity? = null
    private var connectedDataSource: ChargerCapabilities? = null
    /**
     * Starts as NotSynced with no channel and no error until the first accepted update.
     */
    val syncState = MutableStateFlow<PrivorioSyncState>(PrivorioSyncState.NotSynced())
    /**
     * Holds one-shot callbacks. onSyncedCallback runs each of them once and then clears the list.
     * CopyOnWriteArrayList lets the list be iterated while it is being changed.
     */
    private val syncCallbacks = CopyOnWriteArrayList<() -> Unit>()
    private val onSyncedCallback: () -> Unit = {
        syncCallbacks.forEach { it() }
        syncCallbacks.clear()
    }

    /**
     * Holds one-shot result callbacks. Each receives the same result and the list is then cleared.
     */
    private val resultCallbacks = CopyOnWriteArrayList<SyncResultCallback>()
    private val onResultCallback: (PrivorioResult<SdkInternalError, Any?>) -> Unit = { result ->
        resultCallbacks.forEach { it(result) }
        resultCallbacks.clear()
    }

    /**
     * Only the Bluetooth and SDK facades map to a channel. Any other source, or null, gives null.
     */
    private fun toSyncSourceType(source: ChargerCapabilities?): ConnectionChannel? {
        return when (source) {
            is ChargerBluetoothFacade -> ConnectionChannel.BLUETOOTH
            is ChargerSdkFacade -> ConnectionChannel.CLOUD
            else -> null
        }
    }
    override fun setConnectedDataSource(connectedDataSource: ChargerCapabilities?) {
        this.connectedDataSource = connectedDataSource
    }

    override fun updateStatus(status: SyncState) {
        val oldState = syncState.value
        // With no known channel, the update is dropped entirely, and lastSyncedAtMillis is left
        // untouched.
        toSyncSourceType(connectedDataSource)?.let { sourceType ->
            when (status) {
                SyncState.Syncing -> {
                    // Syncing is published unless the state is already Syncing on the same
                    // channel, so a switch from BLUETOOTH to CLOUD re-emits.
                    when (oldState) {
                        is PrivorioSyncState.Synced -> syncState.value = PrivorioSyncState.Syncing(sourceType)
                        is PrivorioSyncState.Syncing -> if(oldState.connectionType != sourceType) syncState.value = PrivorioSyncState.Syncing(sourceType)
                        is PrivorioSyncState.NotSynced -> syncState.value = PrivorioSyncState.Syncing(sourceType)
                    }
                    Unit
                }
                SyncState.Synced -> {
                    // Synced is published unless the state is already Synced on the same channel.
                    when (oldState) {
                        is PrivorioSyncState.Synced -> if(oldState.connectionType != sourceType) syncState.value = PrivorioSyncState.Synced(sourceType)
                        is PrivorioSyncState.Syncing -> syncState.value = PrivorioSyncState.Synced(sourceType)
                        is PrivorioSyncState.NotSynced -> syncState.value = PrivorioSyncState.Synced(sourceType)
                    }
                    Unit
                }
                is SyncState.NotSynced -> when (val error = status.error) {
                    // A NotSynced without an error carries no channel. For example,
                    // Synced(BLUETOOTH) followed by NotSynced(error = null) publishes NotSynced()
                    // with neither a channel nor an error.
                    null ->  PrivorioSyncState.NotSynced()
                    else ->  PrivorioSyncState.NotSynced(connectionType = sourceType, error = error.toDomainError())
                }.let { notSynced ->
                    // Only publish the not-synced state when it differs from the current one
                    when (oldState) {
                        is PrivorioSyncState.Synced -> oldState
                        is PrivorioSyncState.Syncing -> oldState
                        is PrivorioSyncState.NotSynced -> oldState
                    }.takeIf {
                        // If the current state equals the new one, nothing is published.
                        it == notSynced
                    } ?: notSynced.also {
                        syncState.value = it
                    }
                    Unit
                }
            }.also {
                // The timestamp is refreshed on every Synced update, even when the state does not
                // change. Any other accepted status clears it.
                if(status == SyncState.Synced) {
                    lastSyncedAtMillis = DateUtils.currentMillis()
                } else {
                    lastSyncedAtMillis = null
                }
            }
        }
    }

    override fun setSyncEntity(syncEntity: SyncEntity) {
        this.syncEntity = syncEntity
    }

    override fun isSynced(): Boolean {
        // This is true for Synced on any channel.
        return syncState.value is PrivorioSyncState.Synced
    }

    companion object
}
