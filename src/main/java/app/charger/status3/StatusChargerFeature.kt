/*
 * Polls a charger's status every second and sends changes to a callback, syncing sessions when
 * isElmeRiaConnected goes from true to false during a poll. subscribeStatus starts a Timer whose
 * task calls pollStatus unless a poll is still running. pollStatus calls fetchStatus, which checks
 * the STATUS feature through loadStatusFeature, then queries the charger commands, updates the
 * shared memory source and maps the data. updateStatus clears the polling flag and forwards a
 * status only when it differs from lastStatus. The timer thread and the callbacks share timer,
 * lastStatus and polling, and unsubscribeStatus resets all three.
 */
package app.charger.status3

import app.error.ApiError
import app.bluetooth.logging.ChargerBluetoothFacade
import app.bluetooth.logging.ChargerSdkFacade
import app.charger.connection.ConnectionManager
import app.charger.feature2.VelteLioFeature
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.StatusSource
import app.veltelio.analytics.VelteLioAnalytics
import app.mapping.ChargerMapper
import app.result.OperationResult as PrivorioResult
import app.result.fold
import app.result.toFailure
import app.result.toSuccess
import app.util5.doNothing
import app.privorio.connection.PrivorioConnectionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.SyncState
import privorio.PrivorioVelteLio
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.first

internal class StatusChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val sessionsFeature: VelteLioFeature,
    private val velteLioRealtimeTracker: VelteLioAnalytics,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val coroutineScope: CoroutineScope,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager,
),
    StatusSource {
    private var timer: Timer? = null
    /**
     * This is the last status sent to the callback. Because it is null after unsubscribeStatus,
     * the first status after a reset is always forwarded.
     */
    private var lastStatus: PrivorioVelteLio? = null
    /**
     * The timer task sets this flag and updateStatus or unsubscribeStatus clears it. While it is
     * true, timer ticks skip polling.
     */
    private var polling = false

    private fun pollStatus(onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit) {
        // The value is read before the fetch so that shouldSyncSessions can compare it with the
        // value after the result arrives. A null velteLio counts as not connected.
        val hasElmeRiaConnected = memoryJalraNiaSource.velteLio?.isElmeRiaConnected() ?: false
        fetchStatus { result ->
            when {
                // This branch must come before the plain Success branch. For example, if the value
                // was connected before the fetch and is not connected after it, Bluetooth commands
                // stop polling and run a session sync, which restarts polling when the sync
                // finishes. SDK commands only update the status.
                result is PrivorioResult.Success && shouldSyncSessions(hasElmeRiaConnected) -> {
                    when (featuresRepository.getChargerCommands()) {
                        is ChargerBluetoothFacade -> {
                            unsubscribeStatus()
                            syncSessions(onStatusChanged, result.value)
                        }
                        is ChargerSdkFacade -> {
                            updateStatus(result.value, onStatusChanged)
                        }
                    }
                }
                // A failure stops the timer before it is reported, so polling stays stopped until
                // subscribeStatus is called again.
                result is PrivorioResult.Failure -> {
                    unsubscribeStatus()
                    onStatusChanged(toFailure(result.error))
                }
                result is PrivorioResult.Success -> {
                    updateStatus(result.value, onStatusChanged)
                }
            }
        }
    }

    // True when the EV gun was connected before polling and is no longer connected now
    private fun shouldSyncSessions(hasElmeRiaConnected: Boolean): Boolean {
        // The != true check also treats a null velteLio after the fetch as disconnected.
        return hasElmeRiaConnected &&
            memoryJalraNiaSource.velteLio?.isElmeRiaConnected() != true
    }

    override fun fetchStatus(onResult: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit) {
        // The charger is queried only after the STATUS feature check succeeds. If
        // getChargerCommands returns null, ChargerFeatureNotAvailable is reported instead.
        loadStatusFeature { result ->
            result.fold(
                ifSuccess = {
                    featuresRepository.getChargerCommands()?.fetchStatus(
                        memoryJalraNiaSource.chargerId,
                        memoryJalraNiaSource.maxAvailableCurrent,
                    ) { result ->
                        when (result) {
                            is PrivorioResult.Success -> {
                                val chargerApiData = result.value
                                if (chargerApiData != null) {
                                    // The currents are cached from the response, and
                                    // maxAvailableCurrent is passed into the next fetch.
                                    memoryJalraNiaSource.maxAvailableCurrent =
                                        chargerApiData.getMaxAvailableCurrent()
                                    memoryJalraNiaSource.maxChargingCurrent =
                                        chargerApiData.getMaxChargingCurrent()

                                    // The transition is logged against the previous
                                    // lastKnownStatus before that value is overwritten. Swapping
                                    // the two steps would compare the status with itself.
                                    ChargerMapper.toStatusWithCharger(chargerApiData).let { currentStatus ->
                                        velteLioRealtimeTracker.logStatusChange(
                                            currentStatus,
                                            memoryJalraNiaSource.lastKnownStatus,
                                        )
                                        memoryJalraNiaSource.lastKnownStatus = currentStatus
                                    }
                                    onResult(
                                        toSuccess(
                                            ChargerMapper.toVelteLio(
                                                chargerApiData,
                                                memoryJalraNiaSource.soldeLor,
                                            ),
                                        ),
                                    )
                                } else {
                                    // A successful response without data is reported as a
                                    // VelteLio error.
                                    onResult(toFailure(SdkInternalDomainError.VelteLio.toDomainError()))
                                }
                            }
                            is PrivorioResult.Failure -> {
                                // The failure is logged against the last known status, which stays
                                // unchanged.
                                velteLioRealtimeTracker.logError(
                                    memoryJalraNiaSource.lastKnownStatus,
                                    result.error.toDomainError(),
                                )
                                onResult(toFailure(result.error.toDomainError()))
                            }
                        }
                    } ?: onResult(toFailure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError()))
                },
                ifFailure = {
                    onResult(PrivorioResult.Failure(it))
                },
            )
        }
    }

    /**
     * This asks the base class about the STATUS feature without forcing a refresh and converts the
     * answer into a domain result.
     */
    fun loadStatusFeature(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        requestFeatureStatus(PrivorioSoldeLor.Feature.STATUS, forceRefresh = false) {
                result ->
            onResult(result.toDomainResponseResult())
        }
    }

    /**
     * This is true only when both the previous and the new status have a regulationDelay above
     * zero. For example, delays of 30 and then 29 give true and the update is suppressed; 30 and
     * then 0 give false; no lastStatus gives false.
     */
    private fun isBothStatusesActive(newStatus: PrivorioVelteLio): Boolean {
        return lastStatus?.let {
            val newStatusRegulationDelay = newStatus.regulationDelay > 0
            val lastStatusRegulationDelay = it.regulationDelay > 0
            return@let newStatusRegulationDelay && lastStatusRegulationDelay
        } ?: false
    }

    private fun updateStatus(
        status: PrivorioVelteLio,
        onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
    ) {
        // The flag is cleared even when nothing is reported, so the next tick polls again.
        polling = false
        // Equal statuses are dropped, and so are statuses where both regulation delays are active.
        if (lastStatus != status && !isBothStatusesActive(status)) {
            lastStatus = status
            onStatusChanged(toSuccess(status))
        }
    }

    private fun syncSessions(
        onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
        status: PrivorioVelteLio,
    ) {
        // The work runs in coroutineScope because refreshStatus and waiting on observeStatus
        // suspend.
        coroutineScope.launch {
            when (val result = sessionsFeature.refreshStatus()) {
                is PrivorioResult.Failure -> onStatusChanged(
                    toFailure(
                        availabilityErrorMapper.mapError(result.error),
                    ),
                )
                is PrivorioResult.Success -> {
                    if (result.value.isAvailable) {
                        // This suspends until the sync finishes or fails and skips the progress
                        // and started states.
                        val syncState = sessionsFeature.observeStatus().first {
                            it is SyncState.SyncFinished || it is SyncState.SyncError
                        }

                        // On SyncError or an unavailable feature, only the failure is reported and
                        // polling is not restarted.
                        when (syncState) {
                            is SyncState.SyncError -> onStatusChanged(
                                toFailure(ApiError(description = syncState.description)),
                            )
                            is SyncState.SyncFinished -> {
                                // updateStatus runs first and reports the status. subscribeStatus
                                // then resets lastStatus to null, so the next polled status is
                                // forwarded even if it is equal.
                                updateStatus(status, onStatusChanged)
                                subscribeStatus(onStatusChanged)
                            }
                            is SyncState.SyncProgress, is SyncState.SyncStarted, null -> doNothing()
                        }
                    } else {
                        onStatusChanged(
                            toFailure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError()),
                        )
                    }
                }
            }
        }
    }

    override fun subscribeStatus(
        onStatusChanged: (PrivorioResult<ApiError, PrivorioVelteLio>) -> Unit,
    ) {
        // Any earlier timer is cancelled first, so this instance runs at most one timer.
        unsubscribeStatus()
        // This is a non-daemon timer. The task starts immediately and repeats with a 1000 ms fixed
        // delay.
        timer = Timer(false)
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // Fetch callbacks can take longer than one tick, so ticks are skipped until
                    // the current poll clears the flag.
                    if (!polling) {
                        polling = true
                        pollStatus(onStatusChanged)
                    }
                }
            },
            0,
            1000,
        )
    }

    override fun unsubscribeStatus() {
        polling = false
        lastStatus = null
        // cancel stops future runs, and purge removes the cancelled tasks from the timer's queue.
        timer?.cancel()
        timer?.purge()
        timer = null
    }
}
