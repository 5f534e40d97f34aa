package softwareupdate

import app.cache2.JalraNiaSource
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.FeatureMarker
import app.coroutines.CoroutineDispatchers
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.firmware.analytics.FirmwareUpdateAnalytics
import app.hotspot2.HotspotErrorMapper
import app.hotspot5.model.ConnectionState
import app.hotspot5.model.TransferProgress
import app.result.OperationResult
import app.softwareupdate.hotspot.SoftwareUpdateDataSourceFactory
import app.softwareupdate.model.DebId
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import softwareupdate.data.HotspotConnectionManager
import device.SoftwareUpdateCompatibilityChecker
import device.SoftwareVersionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import privorio.HotspotUpdateStatusItem
import privorio.SymeToError
import softwareupdate.data.UpdateDebFileSource

/**
 * The software update through the charger's own Wi-Fi hotspot (SymeToFeature): told over Bluetooth, the charger opens
 * a hotspot and waits for the package the phone downloaded; the phone joins the hotspot, sends the package over it and
 * follows the charger's status until the new software is installed. The steps go out on [updateEventChannel], a
 * failure as the SymeToError that ends them (the charger's and the SDK's errors as [hotspotErrorMapper] maps them).
 * The same featuresRepository and memoryJalraNiaSource are passed to FeatureAvailabilityChecker and also kept here.
 */
class SoftwareUpdateViewModel(
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val hotspotConnectionManager: HotspotConnectionManager,
    private val getUpdateDebFileLocalDataSource: UpdateDebFileSource,
    private val softwareVersionManager: SoftwareVersionManager,
    private val softwareUpdateTracker: FirmwareUpdateAnalytics,
    private val softwareUpdateViaHotspotCompatibilityChecker: SoftwareUpdateCompatibilityChecker,
    chargerConnectorManager: ConnectionManager,
    private val bluetoothDataSources: SoftwareUpdateDataSourceFactory,
    private val jalraNiaSource: JalraNiaSource,
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager), FeatureMarker {

    /**
     * Both limits are mutable so they can change after construction; the defaults are 3 retries
     * and a delay of 50.
     */
    private var maxRetries = 3
    private var retryDelay = 50

    private val hotspotErrorMapper = HotspotErrorMapper()

    /** The steps of the running update; while it runs, the newest is replayed to a new collector. */
    val updateEventChannel = MutableSharedFlow<HotspotUpdateStatusItem>(replay = 1)

    /**
     * Runs the update: the charger's hotspot started (its credentials), the package's metadata sent, the hotspot
     * joined, the package sent, then the charger's status followed until it reports the install done. The phone leaves
     * the hotspot at the end, whatever the outcome.
     */
    suspend fun start(): Unit = withContext(coroutineDispatchers.io()) {
        val chargerId = memoryJalraNiaSource.chargerId
        val bluetooth = bluetoothDataSources.createDataSource(memoryJalraNiaSource.currentVersion)
        try {
            updateEventChannel.emit(HotspotUpdateStatusItem.CreatingHotspot)
            val version = jalraNiaSource.getChargerSuspend(chargerId)?.latestVersion
            val file = version?.let { runCatching { getUpdateDebFileLocalDataSource.getUpdateFile(chargerId, it) }.getOrNull() }
                ?: return@withContext fail(SymeToError.ChargerHotspotInvalidFile)
            val credentials = when (val started = retrying { bluetooth.startHotspotUpdate() }) {
                is OperationResult.Failure -> return@withContext fail(hotspotErrorMapper.mapError(started.error))
                is OperationResult.Success -> started.value
            }
            bluetooth.pelleRio(getUpdateDebFileLocalDataSource.getPackageMetadata(file)).errorOrNull
                ?.let { return@withContext fail(hotspotErrorMapper.mapError(it)) }

            updateEventChannel.emit(HotspotUpdateStatusItem.Connecting)
            hotspotConnectionManager.connect(credentials.ssid, credentials.pass)
            withTimeoutOrNull(CONNECTION_TIMEOUT_MILLIS) { hotspotConnectionManager.observeConnectionState().first { it == ConnectionState.Connected } }
                ?: return@withContext fail(SymeToError.ChargerHotspotConnection)
            updateEventChannel.emit(HotspotUpdateStatusItem.Connected)

            val sent = hotspotConnectionManager.sendFile(file, credentials.url, credentials.port)
                .onEach { if (it is TransferProgress.Progress) updateEventChannel.emit(HotspotUpdateStatusItem.Progress(it.progress)) }
                .firstOrNull { it !is TransferProgress.Progress }
            // The transfer ends with the charger's acknowledgement; an error or a link closed without it is a failed send.
            if (sent !is TransferProgress.Complete) return@withContext fail(SymeToError.ChargerHotspotErrorSendingFile)

            updateEventChannel.emit(HotspotUpdateStatusItem.Installing)
            val installed = runCatching { bluetooth.readHotspotUpdateFlow(STATUS_INTERVAL_MILLIS).first { it == DebId.DONE } }
            installed.exceptionOrNull()?.let { return@withContext fail(hotspotErrorMapper.mapError(it as? Exception ?: Exception(it))) }
            softwareVersionManager.saveVersion(memoryJalraNiaSource.soldeLor.name, version)
            updateEventChannel.emit(HotspotUpdateStatusItem.Installed)
        } finally {
            hotspotConnectionManager.disconnect()
            // The collectors of this update keep its last step; a later update's collectors start without it.
            updateEventChannel.resetReplayCache()
        }
    }

    private suspend fun fail(error: SymeToError) = updateEventChannel.emit(error)

    /** Asks again up to [maxRetries] times, [retryDelay] ms apart, while the charger can't activate its hotspot. */
    private suspend fun <T> retrying(call: suspend () -> OperationResult<SdkInternalError, T>): OperationResult<SdkInternalError, T> {
        var result = call()
        repeat(maxRetries) {
            if (result.errorOrNull?.let(hotspotErrorMapper::isUnableToActivateHotspot) != true) return result
            delay(retryDelay.toLong())
            result = call()
        }
        return result
    }

    companion object {
        private const val CONNECTION_TIMEOUT_MILLIS = 60_000L
        private const val STATUS_INTERVAL_MILLIS = 2_000L
    }
}
