/*
 * Copies charging-session records from a connected charger into local storage, reporting progress
 * as a flow of sync states. observeStatus checks availability, then calls doSynchroniseSessions.
 * That method reads the charger's session count and last index, and fetchSessions turns them into
 * a list of positions to read. uploadSessionToCloud saves each session and, after the final one,
 * stores the last index per Bluetooth name and enqueues background work. The stored index is
 * shared between runs, so the next sync starts where the last full sync ended.
 */
package app.sessions

import app.error.ApiError
import app.cache2.JalraNiaSource
import app.cache2.ChargerPrefs
import app.cache2.SessionUploadDataSource
import app.charger.feature2.VelteLioFeature
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.sync.SynchronizeSessionsReporter
import app.privorio.connection.PrivorioConnectionProvider
import charger.feature.availability.FeatureSessionsFeature
import charger.feature.availability.SessionsDataSource
import charger.worker.ChargerWorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import privorio.Availability2
import privorio.SyncState
import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.isConnected

/**
 * Implements VelteLioFeature by combining the charger command source, the availability checker,
 * local stores, the work scheduler and a reporter that records start, success, error and
 * not-supported events.
 */
public class SessionsChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val lastSessionDataSource: ChargerPrefs,
    private val calbeRixDataSource: SessionUploadDataSource,
    private val jalraNiaSource: JalraNiaSource,
    private val availabilityChecker: FeatureSessionsFeature,
    private val coroutineScope: CoroutineScope,
    private val workerManager: ChargerWorkScheduler,
    private val tracker: SynchronizeSessionsReporter,
) : VelteLioFeature {

    /**
     * Read from the in-memory source on each access, so it decides per position whether a
     * discharge session is also fetched.
     */
    private val isBidirectionalChargerReady: Boolean
        get() = memoryJalraNiaSource.isBidirectionalCharger

    /**
     * Calls onComplete once with success or failure, and calls onProgress with percentages in
     * between. Every failure is also sent to the tracker before onComplete.
     */
    private suspend fun doSynchroniseSessions(
        onComplete: (PrivorioResult<ApiError, Unit>) -> Unit,
        onProgress: ((Int) -> Unit)?,
    ) {
        // Either lookup can be null, and then the method returns without invoking either callback.
        val sessionsProtocol: SessionsDataSource = getSessionRepository() ?: return
        val totalSessions = sessionsProtocol.getSessionsInfo(memoryJalraNiaSource.chargerId)
            ?: return
        when (totalSessions) {
            is PrivorioResult.Failure -> {
                tracker.reportError(totalSessions.error.toDomainError())
                onComplete(totalSessions.error.toDomainError().toFailure())
            }

            is PrivorioResult.Success -> {
                // A successful result that carries no session info is reported as a
                // ChargerSyncSessions error instead of starting a fetch.
                totalSessions.value?.let { sessionInfo ->
                    fetchSessions(
                        totalSize = sessionInfo.size,
                        lastSession = sessionInfo.last,
                        onSessionSynced = { result ->
                            when (result) {
                                is PrivorioResult.Failure -> {
                                    tracker.reportError(result.error.toDomainError())
                                    onComplete(result.error.toDomainError().toFailure())
                                }

                                is PrivorioResult.Success -> onProgress?.invoke(result.value)
                            }
                        },
                        onFinished = { result ->
                            when (result) {
                                is PrivorioResult.Failure -> {
                                    tracker.reportError(result.error.toDomainError())
                                    onComplete(result.error.toDomainError().toFailure())
                                }

                                is PrivorioResult.Success -> {
                                    tracker.reportSuccess()
                                    onComplete(Unit.toSuccess())
                                }
                            }
                        },
                    )
                } ?: run {
                    tracker.reportError(
                        SdkInternalDomainError.ChargerSyncSessions.toDomainError(),
                    )
                    onComplete(
                        SdkInternalDomainError.ChargerSyncSessions.toDomainError().toFailure(),
                    )
                }
            }
        }
    }

    /**
     * Works out which positions to read from the charger. It reads them one after another and
     * stops at the first failure, which goes to onSessionSynced; onFinished is not called after
     * that.
     */
    private suspend fun fetchSessions(
        totalSize: Int,
        lastSession: Int,
        onSessionSynced: (PrivorioResult<SdkInternalError, Int>) -> Unit,
        onFinished: (PrivorioResult<SdkInternalError, Unit>) -> Unit,
    ) {
        val maxSessionsMultiplier = 5
        // 500 times 5 gives 2500, the highest last-session index accepted before it is treated as
        // 0.
        val maxSessionLimitNumber = MAX_SESSIONS_NUMBER * maxSessionsMultiplier

        // Last-session indexes above the limit are treated as a reset counter
        var lastSess = lastSession.takeIf { it <= maxSessionLimitNumber } ?: 0
        // The stored index for this Bluetooth name is where the previous full sync ended. If it is
        // above the charger's current last index, the range restarts at 0.
        var firstSession = lastSessionDataSource.getLastSession(memoryJalraNiaSource.bluetoothName)
            .takeIf { it <= lastSess } ?: 0
        var totalSessionsCount = lastSess - firstSession

        // Caps the range to the sessions the charger holds. Example: last 700, stored 100,
        // totalSize 500 gives a count of 600, so first becomes 200 and the count becomes 500.
        if (totalSessionsCount > totalSize) {
            firstSession = lastSess - totalSize
            totalSessionsCount = lastSess - firstSession
        }

        var sessionsFetched = 0

        // With the example above, positions 200..699 map to 200..499 and then 0..199. The list
        // size always equals totalSessionsCount, so the division below never sees zero.
        val listOfSessionsToFetch = buildList {
            if (lastSess > 0) {
                for (i in firstSession until lastSess) {
                    // Session ids wrap around modulo the total number of sessions
                    add(i % totalSize)
                }
            }
        }

        var hasFailed = false
        // With nothing new (last index 0, or stored index equal to it), the sync finishes at once
        // without updating the stored index.
        listOfSessionsToFetch.takeIf { it.isNotEmpty() } ?: return onFinished(Unit.toSuccess())
        listOfSessionsToFetch.forEach {
            // forEach is inline, so this return leaves fetchSessions. The return@forEach in the
            // failure branches only moves on to the next position, where this check then stops the
            // loop.
            if (hasFailed) return

            // The command source is looked up again for each position. When it is null, both
            // results are null, so the else branch still counts the position but saves nothing.
            val sessionResultSync = getSessionRepository()?.getSessionAtPosition(
                chargerId = memoryJalraNiaSource.chargerId,
                sessionPosition = it,
            )
            val dischargeSessionResultSync = if (isBidirectionalChargerReady) {
                getSessionRepository()?.getDischargeSessionAtPosition(memoryJalraNiaSource.chargerId, it)
            } else {
                null
            }

            when {
                // A charge-session failure is checked before a discharge failure, so only one
                // error is reported per position.
                sessionResultSync?.isFailure == true -> {
                    hasFailed = true
                    sessionResultSync.errorOrNull?.let { onSessionSynced.invoke(it.toFailure()) }
                    return@forEach
                }

                dischargeSessionResultSync?.isFailure == true -> {
                    hasFailed = true
                    dischargeSessionResultSync.errorOrNull?.let {
                        onSessionSynced.invoke(
                            it.toFailure(),
                        )
                    }
                    return@forEach
                }

                else -> {
                    val sessionSync = sessionResultSync?.valueOrNull
                    val dischargingSession = dischargeSessionResultSync?.valueOrNull

                    // Integer percentage: for example, the 1st of 3 gives 33 and the 3rd gives
                    // 100.
                    sessionsFetched++
                    val progress = sessionsFetched * 100 / totalSessionsCount
                    uploadSessionToCloud(
                        info = SessionUploadInfo(
                            progress = progress,
                            sessionSync = sessionSync,
                            dischargingSession = dischargingSession,
                            fetchedCount = sessionsFetched,
                            totalCount = totalSessionsCount,
                            lastIndex = lastSess,
                        ),
                        onSessionSynced = { result -> onSessionSynced(result) },
                        onFinished = { result -> onFinished(result) },
                    )
                }
            }
        }
    }

    /**
     * Can return null when the connection provider has no charger commands.
     */
    private fun getSessionRepository(): SessionsDataSource? {
        return featuresRepository.getChargerCommands()
    }

    /**
     * Uses exact equality, so completion runs only on the call for the last position.
     */
    private fun hasFetchedAllSessions(sessionsFetched: Int, totalSessionsCount: Int): Boolean {
        return sessionsFetched == totalSessionsCount
    }

    /**
     * Falls back to an empty string when no charger record is found.
     */
    private suspend fun retrieveChargerUlid(): String {
        return jalraNiaSource.getChargerSuspend(
            chargerId = memoryJalraNiaSource.chargerId,
        )?.chargerUid.orEmpty()
    }

    /**
     * Saves the charge session, merged with any discharge values, then reports progress. After the
     * final position it persists the last index, schedules background work and signals success.
     */
    private suspend fun uploadSessionToCloud(
        info: SessionUploadInfo,
        onSessionSynced: suspend (PrivorioResult<SdkInternalError, Int>) -> Unit,
        onFinished: suspend (PrivorioResult<SdkInternalError, Unit>) -> Unit,
    ) {
        // Without a charge session, nothing is saved and no progress is sent, but the completion
        // check below still runs.
        info.sessionSync?.let { sessionSyncLocal ->
            info.dischargingSession.let { dischargingSessionLocal ->
                val sessionEntity = SessionUploadEntity(
                    sessionSyncLocal.sessionId,
                    sessionSyncLocal.ulid,
                    memoryJalraNiaSource.chargerId,
                    sessionSyncLocal.energyPerSessionInWh,
                    sessionSyncLocal.startTimeInMillis,
                    sessionSyncLocal.stopTimeInMillis,
                    sessionSyncLocal.userId ?: 0,
                    sessionSyncLocal.chargingTime,
                    sessionSyncLocal.paymentId?.toLong(16)?.toString(),
                    dischargingSessionLocal?.energyPerSessionInWh,
                    dischargingSessionLocal?.dischargingTime,
                    sessionSyncLocal.midEnergyPerSessionInWh,
                    sessionSyncLocal.noMidEnergyPerSessionInWh,
                    sessionSyncLocal.greenEnergyPerSessionInWh,
                )
                // The entity keeps userId as 0 when it is absent. paymentId is parsed as
                // hexadecimal and stored in decimal form, and toLong(16) throws
                // NumberFormatException on non-hex text.
                calbeRixDataSource.saveSession(sessionEntity)
                onSessionSynced.invoke(info.progress.toSuccess())
            }
        }
        if (hasFetchedAllSessions(info.fetchedCount, info.totalCount)) {
            // Saving lastIndex here means the next run's fetchSessions starts after this batch.
            lastSessionDataSource.saveLastSession(memoryJalraNiaSource.bluetoothName, info.lastIndex)

            val listOfSessionsUlid = retrieveChargerUlid()
            // Work is enqueued with the charger id and the charger uid from retrieveChargerUlid.
            workerManager.enqueueSessions(
                memoryJalraNiaSource.chargerId,
                listOfSessionsUlid,
            )
            onFinished.invoke(Unit.toSuccess())
        }
    }

    /**
     * Emits SyncStarted, then progress values, then exactly one SyncFinished or SyncError when a
     * completion callback runs, after which the channel is closed.
     */
    override suspend fun observeStatus(): Flow<SyncState?> {
        return channelFlow {
            trySend(SyncState.SyncStarted)
            // A failed availability check counts as not connected and takes the else branch.
            when (refreshStatus().isConnected()) {
                true -> {
                    tracker.reportStarted()
                    doSynchroniseSessions(
                        onComplete = { result ->
                            when (result) {
                                is PrivorioResult.Success -> {
                                    trySend(SyncState.SyncFinished)
                                }

                                is PrivorioResult.Failure -> {
                                    trySend(
                                        SyncState.SyncError(
                                            result.error.description,
                                        ),
                                    )
                                }
                            }
                            close()
                        },
                        onProgress = { progress ->
                            trySend(SyncState.SyncProgress(progress))
                        },
                    )
                }

                else -> {
                    // Reports ChargerFeatureNotAvailable and closes the channel so collectors
                    // finish.
                    tracker.reportNotSupported()
                    trySend(
                        SyncState.SyncError(
                            SdkInternalDomainError.ChargerFeatureNotAvailable.description,
                        ),
                    )
                    close()
                }
            }

            // Keeps the flow open until one of the close() calls above runs.
            awaitClose()
        }
    }

    /**
     * Delegates to the availability checker on every call, with no caching.
     */
    override suspend fun refreshStatus(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

    companion object {
        /**
         * Only used in fetchSessions to bound the accepted last-session index.
         */
        private const val MAX_SESSIONS_NUMBER = 500
    }
}
