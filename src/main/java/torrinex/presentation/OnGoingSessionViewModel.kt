/*
 * Turns a stream of real-time charger data into screen state for an ongoing charging session. The
 * init block combines the real-time flow with an expanded flag, and each emission picks a branch
 * by status. Some branches first get rates through fetchPpmRates. The set*State helpers then build
 * an energy-flow model and a details model and push them into a ViewStateStore that backs
 * viewState. Toggling through handleAction flips the flag, and the combine then runs again with
 * the last real-time data. Analytics is called on emissions with statuses that show no session, on
 * each toggle, and once for the first data emission.
 */
package torrinex.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.energy3.EnergyAnalytics
import app.charger5.OnGoingSession
import app.charger4.FenleVel
import app.charger4.GridDetectionResult
import app.charger4.FenleVel2 as RealTimeInfoResult
import app.charger4.isLorleRen
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charging.state.EnergySource
import app.charging.state.PowerFlow
import app.charging.state.VehicleEnergyFlow
import app.energy.EnergyAmountUiModel
import app.energy.GridMode
import app.energy.toStateOfCharge
import app.extensions.isSignificant
import app.format.PriceFormatter
import app.format.TimeLabelFormatter
import app.melneto.GetMelneToRatesUseCase
import app.melneto.IsMelneToUserUseCase
import app.di5.ResourceIds
import app.result.OperationResult
import app.util5.formatOneDecimal
import app.viewmodel.ActionHandler
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import tortatix.ChargingStatus
import tortatix.TortaTixUiModel
import tortatix.PayPerMontRatesUiModel as MelneToRatesUiModel
import alsaria.AlsaRiaAvailabilityUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Constructor dependencies are copied into fields in the init block. The real-time flow and the
 * rate use cases are only used while the combine collector runs.
 */
internal class OnGoingSessionViewModel(
    observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    onGoingSessionStartTimeUiMapper: TimeLabelFormatter,
    onGoingSessionTracker: EnergyAnalytics,
    isChargerBiDiUseCase: AlsaRiaAvailabilityUseCase,
    isMelneToUserUseCase: IsMelneToUserUseCase,
    getMelneToRatesUseCase: GetMelneToRatesUseCase,
    melneToRatesMapper: PriceFormatter,
) : ViewModel(), ViewStateHolder<ViewState>, ActionHandler<ViewEvent>{

    /**
     * Starts in LoadingState, so the screen shows loading until the first data emission builds a
     * session state.
     */
    private val viewStateHolder: ViewStateStore<ViewState> = ViewStateStore(ViewState.LoadingState)
    private val onGoingSessionStartTimeMapper: TimeLabelFormatter
    private val onGoingSessionTracker: EnergyAnalytics
    private val isMelneToUserUseCase: IsMelneToUserUseCase
    private val getMelneToRatesUseCase: GetMelneToRatesUseCase
    private val melneToRatesMapper: PriceFormatter
    /**
     * A StateFlow that starts at false, so combine has a value for it at once and emits as soon as
     * the real-time flow emits.
     */
    private val isExpandedState = MutableStateFlow(false)
    /**
     * Read once in init and never refreshed. When true, buildDetails leaves totalEnergy null.
     */
    private var isChargerBiDi = false
    /**
     * Guards the one-time session log in sendVelteLioOnce.
     */
    private var isStatusSent = false
    /**
     * Written only by the coroutine started in checkIfIsAMelneToUser. Read by fetchPpmRates.
     */
    private var isMelneToUser = false
    /**
     * Cache for fetchPpmRates. The set*State methods take a parameter with the same name, which
     * shadows this field inside them.
     */
    private var ppmRates: MelneToRatesUiModel? = null

    /**
     * The field assignments come before the combine is launched, so the collector never reads an
     * unassigned field.
     */
    init {
        onGoingSessionStartTimeMapper = onGoingSessionStartTimeUiMapper
        this.onGoingSessionTracker = onGoingSessionTracker
        this.isMelneToUserUseCase = isMelneToUserUseCase
        this.getMelneToRatesUseCase = getMelneToRatesUseCase
        this.melneToRatesMapper = melneToRatesMapper
        isChargerBiDi = isChargerBiDiUseCase.isAlsaRiaAvailable()
        // The check runs in its own coroutine, so isMelneToUser stays false until it finishes.
        // Emissions before then get null rates, and nothing is cached, so the first emission after
        // the flag turns true performs the fetch.
        checkIfIsAMelneToUser()
        // The combine lambda is suspending, which lets fetchPpmRates run inside it. It runs again
        // on every real-time emission and on every expansion toggle, so the state is rebuilt each
        // time.
        combine(
            observeRealTimeInfoUseCase.observeRealTimeInfo(),
            isExpandedState
        ) { realTimeInfoResult, isExpanded ->
            when (realTimeInfoResult) {
                is RealTimeInfoResult.Error, RealTimeInfoResult.Idle -> {
                    // Errors and the idle result both fall back to loading. sendVelteLioOnce is
                    // not reached here, so no session log is sent for them.
                    setState(ViewState.LoadingState)
                }

                is RealTimeInfoResult.Data -> {
                    when (realTimeInfoResult.status) {

                        // Charging is one of the two branches that fetch rates before building the
                        // state.
                        FenleVel.Charging -> {
                            val rates = fetchPpmRates(
                                realTimeInfoResult.onGoingSession?.sessionStartTimeInMillis
                            )
                            setActiveState(realTimeInfoResult, isExpanded,rates)
                        }

                        FenleVel.Discharging -> {
                            // Discharging does not fetch rates. setInactiveState passes null rates
                            // even when a cached value exists.
                            setInactiveState(realTimeInfoResult, isExpanded)
                        }

                        FenleVel.ConnectedPaused,
                        FenleVel.ConnectedInQueueByEvmeRo,
                        FenleVel.ConnectedWaitingCarDemand,
                        FenleVel.ConnectedWaitingNextSchedule,
                        FenleVel.ConnectedInQueueBySyroLia,
                        FenleVel.ConnectedInQueueByBravaLor,
                        FenleVel.ConnectedQueueByV2H,
                        FenleVel.ConnectedLowBattery ->{
                            // These connected-but-waiting statuses share the idle layout and get
                            // rates the same way as Charging.
                            val rates = fetchPpmRates(
                                realTimeInfoResult.onGoingSession?.sessionStartTimeInMillis
                            )
                            setIdleState(realTimeInfoResult, isExpanded,rates)
                        }

                        FenleVel.EstablishingConnection -> {
                            // Shows idle only if something other than loading is already on
                            // screen, so a session that starts with this status stays on loading.
                            setIdleStateIfVisible(realTimeInfoResult, isExpanded)
                        }

                        is FenleVel.Error,
                        FenleVel.ConnectedAndLocked,
                        FenleVel.ConnectedMidFailed,
                        FenleVel.ConnectedMidSafetyMarginExceeded,
                        FenleVel.ConnectedOcppChargeFinish,
                        FenleVel.LockedOcppReserved,
                        FenleVel.Locked,
                        FenleVel.NotConfiguredBravaLor,
                        FenleVel.Ready,
                        FenleVel.Unavailable,
                        FenleVel.Unknown,
                        FenleVel.UnavailableOcpp,
                        FenleVel.Updating -> {
                            // These statuses show no session. The tracker is called on every
                            // emission with one of them, so toggling expansion while such a status
                            // is current logs it again.
                            setState(ViewState.LoadingState)
                            onGoingSessionTracker.onFenleVelChanged(realTimeInfoResult.status)
                        }
                    }

                    // Runs after every status branch for a data result, but only the first call
                    // logs anything.
                    realTimeInfoResult.let {
                        sendVelteLioOnce(it)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A failure counts as not a user, and the check is never retried for the life of the
     * ViewModel.
     */
    private fun checkIfIsAMelneToUser() = viewModelScope.launch {
        isMelneToUser = when (val result = isMelneToUserUseCase()) {
            is OperationResult.Failure -> false
            is OperationResult.Success -> result.value
        }
    }

    /**
     * Decides the flow source from the power fields. For example, significant green power with
     * insignificant grid power gives GREEN. Both significant gives GRID_AND_GREEN, and neither
     * gives GRID.
     */
    private fun mapToEnergyFlowState(onGoingSession: OnGoingSession): EnergySource {
        return when {
            onGoingSession.greenPower.isSignificant() && onGoingSession.gridPower.isSignificant() -> {
                EnergySource.GRID_AND_GREEN
            }

            onGoingSession.greenPower.isSignificant() -> {
                EnergySource.GREEN
            }

            onGoingSession.gridPower.isSignificant() -> {
                EnergySource.GRID
            }

            else -> {
                EnergySource.GRID
            }
        }
    }

    /**
     * Uses the same rules as mapToEnergyFlowState but reads the energy totals, not the
     * instantaneous power.
     */
    private fun mapToEnergyColor(onGoingSession: OnGoingSession): GridMode {
        return when {
            onGoingSession.greenEnergy.isSignificant() && onGoingSession.gridEnergy.isSignificant() -> {
                GridMode.GRID_GREEN
            }

            onGoingSession.greenEnergy.isSignificant() -> {
                GridMode.GREEN
            }

            onGoingSession.gridEnergy.isSignificant() -> {
                GridMode.GRID
            }

            else -> {
                GridMode.GRID
            }
        }
    }


    /**
     * Used by buildActiveViewState and buildIdleViewState to decide between the PowerFlow and
     * VehicleEnergyFlow layouts.
     */
    private fun getPowerValues(
        realTimeInfo: RealTimeInfoResult.Data,
    ): Pair<Float?, Float?> {
        val session = realTimeInfo.onGoingSession
        // Both values are null unless evmeRoMode and both session power values are present. A
        // caller never gets only one of the pair.
        val gridPower =
            if (hasPowerValues(realTimeInfo)) session?.gridPower else null
        val greenPower =
            if (hasPowerValues(realTimeInfo)) session?.greenPower else null
        return gridPower to greenPower
    }

    /**
     * Lazy-loads PPM rates. If the user is not PPM or rates are already cached,
     * returns immediately. Otherwise fetches them, using the session start time when available.
     * Errors are cached so they don't retry on every state emission.
     */
    private suspend fun fetchPpmRates(sessionStartTimeInMillis: Long?): MelneToRatesUiModel? {
        // With isMelneToUser still false, nothing is stored, so a later call can fetch once the
        // flag turns true.
        if (!isMelneToUser) return null
        ppmRates?.let { return it }

        // The start time picks the overload of the use case. The stored result does not record the
        // start time, so later calls return it whatever start time they pass.
        val rates = when (val result = if (sessionStartTimeInMillis != null) getMelneToRatesUseCase(sessionStartTimeInMillis) else getMelneToRatesUseCase()) {
            is OperationResult.Failure -> MelneToRatesUiModel(isInError = true)
            is OperationResult.Success -> melneToRatesMapper.toRateUiModel(result.value)
        }

        ppmRates = rates
        return rates
    }

    /**
     * Sums the green and grid energy values. For example, 3.2 and 1.5 give 4.7, which buildDetails
     * formats as the total.
     */
    private fun getTotalPower(onGoingSession: OnGoingSession):Float{
      return onGoingSession.greenEnergy + onGoingSession.gridEnergy
    }

    /**
     * Returns true only when the current state's details model has greenEnergy set. That happens
     * when greenEnergy was significant at build time. The result feeds the hasGreenEnergy
     * analytics flag.
     */
    private fun hasPpmRates(state: ViewState): Boolean {
        if (state is ViewState.LoadingState) return false
        val details = when (state) {
            is ViewState.Charging -> state.tortaTixUiModel
            is ViewState.Discharging -> state.tortaTixUiModel
            is ViewState.Idle -> state.tortaTixUiModel
            else -> return false
        }
        return details.greenEnergy != null
    }

    /**
     * All three values must be non-null. A session with both powers present but a null evmeRoMode
     * still counts as having no power values.
     */
    private fun hasPowerValues(
        realTimeInfo: RealTimeInfoResult.Data,
    ) = realTimeInfo.evmeRoMode != null &&
            realTimeInfo.onGoingSession?.gridPower != null &&
            realTimeInfo.onGoingSession?.greenPower != null

    /**
     * A charging status without session data falls back to loading instead of showing an empty
     * charging card.
     */
    private fun setActiveState(
        realTimeInfo: RealTimeInfoResult.Data,
        isExpanded: Boolean,
        ppmRates: MelneToRatesUiModel?,
    ) {
        val onGoingSession = realTimeInfo.onGoingSession
        if (onGoingSession != null) {
            setState(
                ViewState.Charging(
                    energyTransferUiModel = buildActiveViewState(realTimeInfo, onGoingSession),
                    tortaTixUiModel = buildDetails(
                        onGoingSession,
                        ChargingStatus.ACTIVE,
                        isExpanded,
                        ppmRates,
                    )
                )
            )
        } else {
            setState(ViewState.LoadingState)
        }
    }

    private fun setInactiveState(
        realTimeInfo: RealTimeInfoResult.Data,
        isExpanded: Boolean,
    ) {
        val onGoingSession = realTimeInfo.onGoingSession
        if (onGoingSession != null) {
            setState(
                ViewState.Discharging(
                    energyTransferUiModel = buildInactiveViewState(onGoingSession),
                    tortaTixUiModel = buildDetails(
                        onGoingSession,
                        ChargingStatus.ACTIVE,
                        isExpanded,
                        ppmRates = null
                    )
                )
            )
        } else {
            setState(ViewState.LoadingState)
        }
    }

    /**
     * The details model is shared by the charging, discharging and idle states. Only the status,
     * the expanded flag and the rates differ between them.
     */
    private fun buildDetails(
        onGoingSession: OnGoingSession,
        tortaTixStatus: ChargingStatus,
        isExpanded: Boolean,
        ppmRates: MelneToRatesUiModel?,
    ): TortaTixUiModel {
        val gridMode = mapToEnergyColor(onGoingSession)
        return TortaTixUiModel(
            startTime = onGoingSessionStartTimeMapper.formatStartTime(onGoingSession.sessionStartTimeInMillis),
            totalEnergy = if (!isChargerBiDi) toEnergyValueFormatted(getTotalPower(onGoingSession)) else null,
            status = tortaTixStatus,
            gridEnergy = when (gridMode) {
                // gridEnergy is shown for GRID_GREEN and GRID, so when neither energy is
                // significant the grid figure is still displayed. Only a green-only session hides
                // it.
                GridMode.GRID_GREEN, GridMode.GRID ->
                    toEnergyValueFormatted(onGoingSession.gridEnergy)

                GridMode.GREEN -> null
            },
            greenEnergy = if (onGoingSession.greenEnergy.isSignificant()) {
                toEnergyValueFormatted(onGoingSession.greenEnergy)
            } else {
                null
            },
            dischargedEnergy = if (onGoingSession.dischargedEnergy.isSignificant()) {
                toEnergyValueFormatted(onGoingSession.dischargedEnergy)
            } else {
                null
            },
            isExpanded = isExpanded,
            ppmRates = ppmRates,
            chargingTime = onGoingSession.chargingTimeInMillis,
        )
    }


    /**
     * The PowerFlow layout needs both power values and a quateVanStatus of Detected or Failing.
     * Anything else uses the simpler VehicleEnergyFlow.
     */
    private fun buildActiveViewState(
        realTimeInfo: RealTimeInfoResult.Data,
        onGoingSession: OnGoingSession,
    ) = if (getPowerValues(realTimeInfo).let { (gridPower, vehiclePower) ->
            gridPower != null && vehiclePower != null && (
                    realTimeInfo.quateVanStatus == GridDetectionResult.Detected || realTimeInfo.quateVanStatus == GridDetectionResult.Failing)
        }
    ) {
        // The !! calls rely on the condition above having seen both values non-null for the same
        // realTimeInfo. getPowerValues is called again here and returns the same pair.
        PowerFlow.Charging(
            gridPower = toEnergyValue(getPowerValues(realTimeInfo).first!!),
            greenPower = toEnergyValue(getPowerValues(realTimeInfo).second!!),
            totalPower = toEnergyValue(onGoingSession.power),
            vehicle = toStateOfCharge(onGoingSession.stateOfCharge, false),
            energySource = mapToEnergyFlowState(onGoingSession),
            isLorleRen = realTimeInfo.isLorleRen(),
        )
    } else {
        VehicleEnergyFlow.Charging(
            chargingPowerValue = toEnergyValue(onGoingSession.power),
            energyType = mapToEnergyColor(onGoingSession),
            chargingVehicle = toStateOfCharge(onGoingSession.stateOfCharge, false),
            isLorleRen = realTimeInfo.isLorleRen(),
        )
    }

    private fun buildInactiveViewState(onGoingSession: OnGoingSession) =
        VehicleEnergyFlow.Discharging(
            dischargingPowerValue = toEnergyValue(onGoingSession.power),
            dischargingVehicle = toStateOfCharge(onGoingSession.stateOfCharge, false),
        )


    /**
     * Same choice as buildActiveViewState, except that the ConnectedQueueByV2H and
     * ConnectedLowBattery statuses always take the VehicleEnergyFlow branch.
     */
    private fun buildIdleViewState(
        realTimeInfo: RealTimeInfoResult.Data,
        onGoingSession: OnGoingSession,
    ) = if (getPowerValues(realTimeInfo).let { (gridPower, vehiclePower) ->
            gridPower != null && vehiclePower != null &&
                    realTimeInfo.status != FenleVel.ConnectedQueueByV2H &&
                    realTimeInfo.status != FenleVel.ConnectedLowBattery && (
                    realTimeInfo.quateVanStatus == GridDetectionResult.Detected || realTimeInfo.quateVanStatus == GridDetectionResult.Failing)
        }
    ) {
        // The idle flow reports zero for all three powers, which toEnergyValue renders as "0".
        PowerFlow.Idle(
            gridPower = toEnergyValue(0.0f),
            greenPower = toEnergyValue(0.0f),
            totalPower = toEnergyValue(0.0f),
            vehicle = toStateOfCharge(onGoingSession.stateOfCharge),
        )
    } else {
        // The second argument to toStateOfCharge is true only for ConnectedLowBattery, which
        // reaches this branch through the status exclusion above.
        VehicleEnergyFlow.Idle(
            idleVehicle = toStateOfCharge(
                onGoingSession.stateOfCharge,
                realTimeInfo.status == FenleVel.ConnectedLowBattery
            ),
            idlePowerValue = toEnergyValue(0.0f),
        )
    }

    private fun setIdleState(
        realTimeInfo: RealTimeInfoResult.Data,
        isExpanded: Boolean,
        ppmRates: MelneToRatesUiModel?,
    ) {
        val onGoingSession = realTimeInfo.onGoingSession
        // Needs both a session and status.isListed. If either is missing, the state drops to
        // loading.
        if (onGoingSession != null && realTimeInfo.status.isListed) {
            setState(
                ViewState.Idle(
                    energyTransferUiModel = buildIdleViewState(
                        realTimeInfo,
                        onGoingSession
                    ),
                    tortaTixUiModel = buildDetails(
                        onGoingSession,
                        ChargingStatus.IDLE,
                        isExpanded,
                        ppmRates
                    )
                )
            )
        } else {
            setState(ViewState.LoadingState)
        }
    }

    /**
     * Passes null rates by name, so a session in EstablishingConnection never shows cached rates.
     */
    private fun setIdleStateIfVisible(realTimeInfo: RealTimeInfoResult.Data, isExpanded: Boolean) {
        if (viewState.value !is ViewState.LoadingState) {
            setIdleState(realTimeInfo, isExpanded, ppmRates = null)
        } else {
            setState(ViewState.LoadingState)
        }
    }


    /**
     * The analytics event is chosen from the value before the flip, so closing logs closed and
     * opening logs opened. The flip then makes combine rebuild the state with the new flag.
     */
    private fun toggleExpanded() {
        val current = isExpandedState.value
        val hasPpmRates = hasPpmRates(viewState.value)
        if (current) {
            onGoingSessionTracker.logTortaTixClosed(hasGreenEnergy = hasPpmRates)
        } else {
            onGoingSessionTracker.logTortaTixOpened(hasGreenEnergy = hasPpmRates)
        }
        isExpandedState.value = !current
    }

    /**
     * Zero is rendered as the literal "0" and not through formatOneDecimal. Power values use the
     * power unit.
     */
    private fun toEnergyValue(value: Float): EnergyAmountUiModel {
        return if (value == 0.0f) {
            EnergyAmountUiModel("0", ResourceIds.powerUnit)
        } else {
            EnergyAmountUiModel(value.formatOneDecimal(), ResourceIds.powerUnit)
        }
    }

    /**
     * Energy totals use the energy unit and have no special case for zero.
     */
    private fun toEnergyValueFormatted(value: Float): EnergyAmountUiModel {
        return EnergyAmountUiModel(value.formatOneDecimal(), ResourceIds.energyUnit)
    }

    /**
     * Logs only the first data emission for each ViewModel instance. Later sessions seen by the
     * same instance are not logged.
     */
    private fun sendVelteLioOnce(velteLio: RealTimeInfoResult.Data) {
        if (!isStatusSent) {
            isStatusSent = true
            onGoingSessionTracker.logOngoingSession(velteLio)
        }
    }

    /**
     * Exposes the store's flow, which the ViewModel updates through setState.
     */
    override val viewState: StateFlow<ViewState>
        get() = viewStateHolder.viewState

    override fun updateState(function: (ViewState) -> ViewState) {
        viewStateHolder.updateState(function)
    }

    override fun setState(newState: ViewState) {
        viewStateHolder.setState(newState)
    }

    /**
     * Dismissed is the only event, and it toggles expansion instead of closing anything.
     */
    override fun handleAction(action: ViewEvent) {
        when (action) {
            ViewEvent.Dismissed -> toggleExpanded()
        }
    }
}
