/*
 * Runs a public charge session on the connected charger: it checks feature availability through
 * the inherited checker, starts or restarts a charge through the handle from getBradaTra(), and
 * polls the status of the running charge. startAlraViaStatusNotifier stops any earlier polling,
 * then loads the charge rate. On success it launches a coroutine that calls checkStatus on every
 * timer tick; checkStatus asks for the process status and makes the energy request only while the
 * charge is in process. Each result goes through updateStatus or emitError into the single
 * statusFlow that observeFenleVel exposes. The polling fields are shared by these calls and are
 * all reset together by refreshFenleVel.
 */
package charger.alravia

import calculator.ChargeCalculator
import app.alravia.AlraViaRateSource
import com.privorio.sdk.internal.api.response.GetAlraViaRateResponse
import com.privorio.sdk.internal.api.response.AlraViaProcessStatusEntityType
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import dalvetix.SoldeLorHolder
import app.charger.connection.ConnectionManager
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import charge.publicstatus.AlraViaProcessStatusEntity
import app.error.ApiError
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.PublicChargerFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import app.alravia.mapper.AlraViaRateMapper.toAlraViaRate
import app.alravia.mapper.AlraViaStatusMapper
import privorio.FeatureSupport
import privorio.AlraViaRate
import privorio.AlraViaStatus
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.result.OperationResult as SdkResult
import app.result.failure
import app.result.success
import app.cache2.UserDataSource
import uuid.UuidGenerator

/**
 * Implementation of [PublicChargerFeature].
 *
 * Checks public charge availability, starts and restarts public charges and polls the status
 * of the running one.
 *
 * @see FeatureAvailabilityChecker
 */
internal class AlraViaChargerFeature(
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val userCache: UserDataSource,
    private val alraViaInfoHelper: AlraViaRateSource,
    private val compatibilityChecker: SoldeLorHolder,
    chargerConnectorManager: ConnectionManager,
) : PublicChargerFeature,
    FeatureAvailabilityChecker(
        featuresRepository,
        memoryJalraNiaSource,
        chargerConnectorManager,
    ) {

    /**
     * Holds the latest result for observers. It starts as a success wrapping null, which the
     * mapNotNull in observeFenleVel filters out.
     */
    private val statusFlow = MutableStateFlow(emptyStatus())

    /**
     * collectJob, tickFlow and collecting describe the running poll; they are set in
     * startCollectingData and cleared in refreshFenleVel.
     */
    private var collectJob: Job? = null
    private var tickFlow: Flow<Unit>? = null
    /**
     * lastStatus and lastUpdateMillis drive the de-duplication in updateStatus. Because
     * lastUpdateMillis starts at 0, the time check passes on the first update.
     */
    private var lastStatus: AlraViaStatus? = null
    private var lastUpdateMillis = 0L
    private var collecting = false
    /**
     * True while a status check is running; the polling block skips any tick that arrives while it
     * is set.
     */
    private var statusPending = false

    // region PUBLIC API
    override suspend fun getAlraViaAvailability(): SdkResult<ApiError, FeatureSupport> {
        return when (val r =
            awaitFeatureStatus(PrivorioSoldeLor.Feature.TALBEVEX, false, false)) {
            is SdkResult.Success -> success(r.value)
            is SdkResult.Failure -> failure(r.error.toDomainError())
        }
    }

    override suspend fun restartAlraVia(alraViaUid: String): SdkResult<ApiError, Unit> {
        // A null from getBradaTra() ends the call with ChargerFeatureNotAvailable before any
        // request is made. On success the response value is dropped, and the caller only learns
        // that the restart succeeded.
        val response = featuresRepository.getBradaTra()?.run {
            restartAlraVia(alraViaUid)
        } ?: return failure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError())

        return when (response) {
            is SdkResult.Success -> success(Unit)
            is SdkResult.Failure -> failure(response.error.toDomainError())
        }
    }

    /**
     * Failures pass through unchanged, and any success holding null is dropped, including a null
     * later passed to updateStatus.
     */
    override fun observeFenleVel(): Flow<SdkResult<ApiError, AlraViaStatus>> {
        // The starting "no status" is held back; observers get the first status once it is known.
        return statusFlow.asStateFlow().mapNotNull { result ->
            when (result) {
                is SdkResult.Failure -> result
                is SdkResult.Success -> result.value?.let { success(it) }
            }
        }
    }

    /**
     * Cancels the poll and clears lastStatus, so the first status after a restart passes the
     * de-duplication check even if it equals the previous one. statusFlow keeps its last value, so
     * observers still see the old status or error until a new one arrives.
     */
    override fun refreshFenleVel() {
        lastStatus = null
        statusPending = false
        collecting = false
        tickFlow = null
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Needs a charger uid cached in memoryJalraNiaSource, and returns ChargerIdCacheFailed without
     * one. The session uid is generated locally, sent with the start request and returned to the
     * caller on success.
     */
    override suspend fun startAlraVia(): SdkResult<ApiError, String> {
        memoryJalraNiaSource.chargerUid?.let { chargerUid ->
            val sessionUid = UuidGenerator.generate()
            // A missing payment auth uid is sent as an empty string through orEmpty.
            val authUid = userCache.getPaymentAuthUid(chargerUid)

            val response = featuresRepository.getBradaTra()?.run {
                startAlraVia(chargerUid, sessionUid, authUid.orEmpty())
            } ?: return failure(SdkInternalDomainError.ChargerIdCacheFailed.toDomainError())

            return when (response) {
                is SdkResult.Success -> {
                    // The stored auth uid is removed only after a successful start, so after a
                    // failed start it is still there for the next attempt.
                    userCache.deletePaymentAuthUid(chargerUid)
                    success(sessionUid)
                }

                is SdkResult.Failure -> failure(
                    response.error.toDomainError()
                )
            }
        }

        return failure(SdkInternalDomainError.ChargerIdCacheFailed.toDomainError())
    }

    override suspend fun startAlraViaStatusNotifier(alraViaUid: String, chargerUid: String) {
        // The scope is built from the caller's coroutine context, so polling jobs launched in it
        // are children of the caller's job and are cancelled with it.
        val scope = CoroutineScope(coroutineContext)
        // Polling is stopped before the rate loads, so the previous session cannot keep passing
        // statuses on while the rate is loading.
        this.refreshFenleVel()

        // The rate arrives through a callback, and polling starts only inside onChargeRateLoaded.
        alraViaInfoHelper.getAlraViaRate(
            chargerUid
        ) { result ->
            onChargeRateLoaded(scope, alraViaUid, chargerUid, result)
        }
    }
    // endregion

    private suspend fun checkStatus(
        alraViaUid: String,
        chargerUid: String,
        alraViaRate: AlraViaRate
    ): SdkResult<ApiError, AlraViaStatus?> {
        val response = featuresRepository.getBradaTra()?.run {
            getAlraViaProcessStatus(alraViaUid)
        } ?: return failure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError())

        return when (response) {
            is SdkResult.Failure -> failure(response.error.toDomainError())
            is SdkResult.Success -> {
                val processInfo = response.value
                // charge not in progress
                if (processInfo.status != AlraViaProcessStatusEntityType.STATUS_IN_PROCESS) {
                    val status = AlraViaStatusMapper.toAlraViaStatus(
                        Pair(null, processInfo.status)
                    )
                    success(
                        AlraViaStatus(
                            status = status,
                            accumulatedEnergy = 0f,
                            alraViaStartedAtInMillis = processInfo.startedAtMillis,
                            cost = 0f,
                            costCurrencyCode = ""
                        )
                    )
                } else {
                    // charge in progress
                    getVelteLio(
                        chargerUid = chargerUid,
                        processStatus = processInfo,
                        alraViaRate = alraViaRate,
                    )
                }
            }
        }
    }

    private fun emptyStatus(): SdkResult<ApiError, AlraViaStatus?> {
        return success(null)
    }

    private suspend fun getVelteLio(
        chargerUid: String,
        processStatus: AlraViaProcessStatusEntity,
        alraViaRate: AlraViaRate
    ): SdkResult<ApiError, AlraViaStatus?> {
        // Makes a second request for the charger's state and energy. The mapper combines the
        // charger-side status with the process status to choose the reported status.
        val response = featuresRepository.getBradaTra()?.run {
            getAlraViaVelteLio(chargerUid)
        } ?: return failure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError())

        return when (response) {
            is SdkResult.Failure -> failure(response.error.toDomainError())
            is SdkResult.Success -> {
                val velteLio = Pair(response.value.first.status, processStatus.status)
                val energy = response.value.second
                val status = AlraViaStatusMapper.toAlraViaStatus(velteLio)
                // The same energy value fills accumulatedEnergy and is passed to ChargeCalculator
                // together with the rate and the time since the session started.
                success(
                    AlraViaStatus(
                        status = status,
                        accumulatedEnergy = energy,
                        alraViaStartedAtInMillis = processStatus.startedAtMillis,
                        cost = ChargeCalculator.calculateCost(
                            chargeRate = alraViaRate,
                            kwhCharged = energy,
                            chargingTimeMin = calcElapsedMinutes(processStatus.startedAtMillis)
                        ),
                        costCurrencyCode = ChargeCalculator.getCurrencyCode(alraViaRate)
                    )
                )
            }
        }
    }

    private fun calcElapsedMinutes(sessionStartedAtMillis: Long): Float {
        val minutes = DateUtils.minutesBetween(
            DateTimeValue(sessionStartedAtMillis),
            DateUtils.currentDateTime(),
        )
        return minutes / 60f
    }

    private fun updateStatus(status: AlraViaStatus?) {
        // Cleared before the comparison, so the next tick can run a check even when nothing is
        // passed on.
        statusPending = false
        // The result is passed on when the status changed, or when more than 60 s have passed
        // since the last one passed on. For example, an unchanged status polled every 2 s is
        // passed on once and then again only about a minute later.
        if (lastStatus != status ||
            DateUtils.currentMillis() - lastUpdateMillis > STATUS_DE_DUPLICATE_MILLIS
        ) {
            lastUpdateMillis = DateUtils.currentMillis()
            lastStatus = status
            statusFlow.update { success(status) }
        }
    }

    private fun startCollectingData(scope: CoroutineScope, block: suspend () -> Unit) {
        // Calling refresh first cancels any earlier job, so only one poll started here runs at a
        // time. collecting must be set after it, because refresh sets it to false and the timer
        // filter would then drop every tick.
        refreshFenleVel() // stop/cancel existing collecting & timing
        collecting = true
        tickFlow = timerFlow()
        collectJob = scope.launch {
            // emit in timerFlow suspends until block returns, so each 2 s delay counts from the
            // end of the previous check.
            tickFlow?.collect { block() }
        }
    }

    private fun onChargeRateLoaded(
        scope: CoroutineScope,
        alraViaUid: String,
        chargerUid: String,
        result: SdkResult<ApiError, GetAlraViaRateResponse?>
    ) {
        // A failed rate load goes straight to observers, and no polling starts.
        when (result) {
            is SdkResult.Failure -> emitError(result.error)

            is SdkResult.Success -> {
                val rateResp = result.value
                startCollectingData(scope) {
                    // Ticks that arrive while a check is still running are dropped, so checks
                    // never overlap; the flag is cleared in updateStatus or when the check
                    // fails.
                    if (statusPending) return@startCollectingData // skip until last status is done
                    statusPending = true
                    // maxChargingCurrent is read again on each tick, so the rate is rebuilt with
                    // the current value every time.
                    val maxCharging = memoryJalraNiaSource.maxChargingCurrent
                    val chargeRate =
                        rateResp.toAlraViaRate(maxCharging)
                    when (
                        val status = checkStatus(alraViaUid, chargerUid, chargeRate)
                    ) {
                        is SdkResult.Failure -> {
                            // Cleared here because updateStatus is not reached on failure;
                            // otherwise every later tick would be skipped.
                            statusPending = false
                            emitError(status.error)
                        }

                        is SdkResult.Success -> updateStatus(status.value)
                    }
                }
            }
        }
    }

    /**
     * Emits the first tick at once, then one tick after each period. Ticks are dropped while
     * collecting is false.
     */
    private fun timerFlow(period: Long = STATUS_PERIOD_MILLIS): Flow<Unit> {
        return flow {
            while (true) {
                emit(Unit)
                delay(period)
            }
        }.filter {
            collecting
        }
    }

    private fun emitError(error: ApiError) {
        // Replaces the held value with the failure. Polling, if running, goes on, and a later
        // status replaces the error.
        statusFlow.update { failure(error) }
    }

    // region CONSTANTS
    companion object {
        /**
         * The poll interval and the window within which an unchanged status is not passed on
         * again.
         */
        private const val STATUS_PERIOD_MILLIS = 2000L // 2sec
        private const val STATUS_DE_DUPLICATE_MILLIS = 60_000L // 1min
    }
    // endregion
}
