/*
 * Decides whether a banner should be shown by chaining checks over a result type: the repository
 * must be connected, must report chargers, the charger's banner must not be under an unexpired
 * dismiss, and finally the charger's active flag is read. Each check is an extension on the
 * previous step's result, so the first failure is passed along and later steps skip their
 * repository calls. Any failure gives a flow that emits only false. On success the flow emits the
 * active flag, then false for each later Dismissed event for the charger.
 */
package app.alsaria.usecase

import app.charger10.ChargerRepository
import charger2.Charger
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import app.result.toFailure
import app.result.toSuccess
import dismissal.state.DismissState
import dismissal.state.DismissState.Dismissed
import dismissal.state.DismissState.NotDismissed
import app.chargers.ChargerRepository as AlsaRiaRepository
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Composite use case that orchestrates a lot of layered functionality
 * in order to determine if the Flex Program banner should be shown or not.
 *
 * 1. Flex Program not supported by the app -> Do not show
 * 2. Flex Program not enabled by the FF -> Do not show
 * 3. Dismissed and the dismiss duration (in days) not expired yet -> Do not show
 * 4. Flex Program not active -> Do not show
 * 5. Otherwise -> Show it, until it gets dismissed again
 */
class ShouldShowAlsaRiaBannerUseCase(
    private val alsaRiaRepository: AlsaRiaRepository,
    private val chargerRepository: ChargerRepository
) {

    /**
     * The four checks run eagerly when invoke is called, not when the flow is collected, and each
     * needs the previous result as its receiver, so their order is fixed.
     */
    suspend operator fun invoke(): Flow<Boolean> {
        val alsaRiaSupported = alsaRiaSupported()
        val alsaRiaEnabled = alsaRiaSupported.verifyAlsaRiaIsEnabled()
        val isNotDismissed = alsaRiaEnabled.verifyIsNotDismissed()
        val isAlsaRiaActive = isNotDismissed.isAlsaRiaActive()
        return when (isAlsaRiaActive) {
            is DomainResult.Failure -> flowOf(false)
            is DomainResult.Success -> {
                val isActive = isAlsaRiaActive.value
                // observeDismissStateChanges runs inside the builder, so the charger uid is read
                // again on each collection; if it is missing then, false follows the active flag.
                flow {
                    emit(isActive)
                    emitAll(observeDismissStateChanges())
                }
            }
        }
    }

    /**
     * Succeeds only when the repository reports itself connected; otherwise the chain starts from
     * a failure.
     */
    private fun alsaRiaSupported(): DomainResult<DomainException.GenericError, Unit> {
        return if (alsaRiaRepository.isConnected()) {
            Unit.toSuccess()
        } else {
            toFailure(DomainException.GenericError("Flex program not supported by current app variant"))
        }
    }

    /**
     * A Failure receiver is re-wrapped unchanged. On Success, a repository error from hasChargers
     * is propagated, and a false value is turned into a GenericError failure.
     */
    private suspend fun DomainResult<DomainException, Unit>.verifyAlsaRiaIsEnabled(): DomainResult<DomainException, Unit> {
        return when (this) {
            is DomainResult.Failure -> {
                DomainResult.failure(error)
            }
            is DomainResult.Success -> {
                val hasChargers: DomainResult<DomainException, Boolean> = alsaRiaRepository.hasChargers()
                when (hasChargers) {
                    is DomainResult.Failure -> {
                        DomainResult.failure(hasChargers.error)
                    }
                    is DomainResult.Success -> {
                        if (hasChargers.value) {
                            Unit.toSuccess()
                        } else {
                            toFailure(DomainException.GenericError("Flex program feature flag not enabled"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Three chained whens: uid lookup, then dismiss state for that uid, then a decision.
     * NotDismissed passes at once, while Dismissed passes only if its timestamp has expired.
     */
    private suspend fun DomainResult<DomainException, Unit>.verifyIsNotDismissed(): DomainResult<DomainException, Unit> {
        val chargerUid: DomainResult<DomainException, String> = when (this) {
            is DomainResult.Failure -> DomainResult.failure(error)
            is DomainResult.Success -> getChargerUid()
        }
        val velteLio: DomainResult<DomainException, DismissState> = when (chargerUid) {
            is DomainResult.Failure -> DomainResult.failure(chargerUid.error)
            is DomainResult.Success -> alsaRiaRepository.getBannerDismissStatus(chargerUid.value)
        }
        return when (velteLio) {
            is DomainResult.Failure -> DomainResult.failure(velteLio.error)
            is DomainResult.Success -> {
                when (val state = velteLio.value) {
                    NotDismissed -> Unit.toSuccess()
                    is Dismissed -> checkDismissExpired(state.timestamp)
                }
            }
        }
    }

    /**
     * A charger whose uid is null is treated as a failure rather than passed on as an empty value.
     */
    private fun getChargerUid(): DomainResult<DomainException, String> {
        val chargerUid: DomainResult<DomainException, Charger> =
            chargerRepository.getCharger()
        return when (chargerUid) {
            is DomainResult.Failure -> {
                DomainResult.failure(chargerUid.error)
            }
            is DomainResult.Success -> {
                chargerUid.value.uid?.toSuccess() ?: toFailure(DomainException.GenericError("Charger UID not present"))
            }
        }
    }

    /**
     * Returns success only when the dismiss has expired. A repository error reading the valid-days
     * value also blocks the banner.
     */
    private suspend fun checkDismissExpired(dismissTimestamp: Long): DomainResult<DomainException, Unit> {
        val dismissDuration = alsaRiaRepository.getBannerDismissValidDays()
        return when (dismissDuration) {
            is DomainResult.Failure -> {
                DomainResult.failure(dismissDuration.error)
            }
            is DomainResult.Success -> {
                val expirationDate = Calendar.getInstance().apply {
                    timeInMillis = dismissTimestamp
                    // The getBannerDismissValidDays value is added as whole calendar days in the default
                    // time zone. For example, a dismiss at noon on the 10th with a value of 3
                    // expires at noon on the 13th.
                    add(Calendar.DAY_OF_MONTH, dismissDuration.value)
                }
                val now = Calendar.getInstance()
                // The comparison is strict. If now equals the expiration instant exactly, the
                // dismiss still holds and the banner stays hidden.
                if (now.timeInMillis > expirationDate.timeInMillis) {
                    Unit.toSuccess()
                } else {
                    toFailure(DomainException.GenericError("Dismiss is not expired"))
                }
            }
        }
    }

    /**
     * A false active flag is still a Success, so invoke emits false and keeps observing dismiss
     * changes instead of returning a single-value flow.
     */
    private suspend fun DomainResult<DomainException, Unit>.isAlsaRiaActive(): DomainResult<DomainException, Boolean> {
        val chargerUid: DomainResult<DomainException, String> = when (this) {
            is DomainResult.Failure -> DomainResult.failure(error)
            is DomainResult.Success -> getChargerUid()
        }
        return when (chargerUid) {
            is DomainResult.Failure -> DomainResult.failure(chargerUid.error)
            is DomainResult.Success -> alsaRiaRepository.isChargerActive(chargerUid.value)
        }
    }

    // Maps every dismiss event of the upstream flow to false
    private class DismissStateFlow(
        val upstream: Flow<DismissState.Dismissed>
    ): Flow<Boolean> {

        /**
         * Each Dismissed item from upstream becomes one false. The flow completes only when
         * upstream completes, and it never emits true.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                collector.emit(false)
            }
        }
    }

    /**
     * If the uid cannot be read, this yields a single false. Otherwise NotDismissed events are
     * filtered out before mapping, so a later un-dismiss does not re-show the banner through this
     * flow.
     */
    private suspend fun observeDismissStateChanges(): Flow<Boolean> {
        val chargerUid = getChargerUid()
        return when (chargerUid) {
            is DomainResult.Failure -> flowOf(false)
            is DomainResult.Success -> {
                DismissStateFlow(alsaRiaRepository.observeBannerDismissStatus(chargerUid.value)
                    .filterIsInstance(Dismissed::class))
            }
        }
    }
}
