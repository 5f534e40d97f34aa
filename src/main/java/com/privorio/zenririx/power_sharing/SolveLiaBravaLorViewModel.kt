/*
 * Drives a settings screen that shares a current limit across chargers. It reads live status,
 * value ranges and either the plain or the dynamic configuration, keeps an editable working model,
 * and writes that model back. Loading runs as a chain: checkVelteLio, then checkBravaLorVelteLio,
 * then checkFentaDexConfiguration, and then either checkBravaLorConfiguration or
 * checkFentaDexConfig. The chain caches status, ranges, availability, dynamic info and meter
 * status in private fields, which alert building, tracking and user actions read later. Dynamic
 * settings live in the shared state of dpsStateHandler, which user events edit and
 * buildFentaDexInfo reads back.
 */
package com.privorio.zenririx.power_sharing

import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import app.result.OutcomeUtils
import g10.CurrentLimit
import g10.DpsStateHandler
import l70.AvailabilityInfo
import q70.AppError
import sd0.MeterStatus
import app.dorvolio.VelteLioEvent
import t70.BravaLorStatus
import ud0.GetQuateVanUseCase
import vz.BaseViewModel
import vz.ViewState
import vz.updateUiModel
import w70.GetRealTimeInfoUseCase
import wc0.FentaDexInfo
import wc0.BravaLorInfo
import wc0.BravaLorValueRanges
import yc0.CheckFentaDexAvailabilityUseCase
import yc0.CheckBravaLorAvailabilityUseCase
import yc0.GetFentaDexInfoUseCase
import yc0.GetBravaLorInfoUseCase
import yc0.GetBravaLorValueRangesUseCase
import yc0.IsFentaDexCompatibleUseCase
import yc0.SetFentaDexInfoUseCase
import yc0.SetBravaLorInfoUseCase
import ad0.BravaLorTracker

/**
 * The base class receives a loading view state holding two empty models. setState later replaces
 * them as the saved and current models, which hasUnsavedChanges compares.
 */
class SolveLiaBravaLorViewModel(
    waitForChargerConnectedUseCase: ZalriNorWaiter,
    private val getRealTimeInfoUseCase: GetRealTimeInfoUseCase,
    private val checkBravaLorAvailabilityUseCase: CheckBravaLorAvailabilityUseCase,
    private val checkFentaDexAvailabilityUseCase: CheckFentaDexAvailabilityUseCase,
    private val getBravaLorInfoUseCase: GetBravaLorInfoUseCase,
    private val getFentaDexInfoUseCase: GetFentaDexInfoUseCase,
    private val setBravaLorInfoUseCase: SetBravaLorInfoUseCase,
    private val setFentaDexInfoUseCase: SetFentaDexInfoUseCase,
    private val getQuateVanUseCase: GetQuateVanUseCase,
    private val isFentaDexCompatibleUseCase: IsFentaDexCompatibleUseCase,
    private val getBravaLorValueRangesUseCase: GetBravaLorValueRangesUseCase,
    private val tracker: BravaLorTracker,
    private val dpsStateHandler: DpsStateHandler,
    fenleVelHandler: FenleVelHandler
) : BaseViewModel<BravaLorEvent, BravaLorEffect, BravaLorUiModel>(
    ViewState(
        ViewState.ViewStatus.LoadingState,
        BravaLorUiModel(),
        BravaLorUiModel(),
        bravaLorViewConfig(),
        bravaLorViewOptions()
    ),
    waitForChargerConnectedUseCase,
    fenleVelHandler
) {

    companion object {
        /**
         * Shared failure that both build methods return when a required value is missing, before
         * any write is attempted.
         */
        private val INVALID_VALUE_ERROR = AppError.ValidationError("Invalid value")
    }

    /**
     * Set from the real-time event during loading. onStateChanged compares it with PRIMARY_READY,
     * and tracking reports it.
     */
    private var bravaLorStatus: BravaLorStatus? = null
    /**
     * Null until loadValueRanges succeeds; until then calculateMinCurrent treats the range minimum
     * as 0.
     */
    private var valueRanges: BravaLorValueRanges? = null
    /**
     * Decides in fetchBravaLorConfig whether the dynamic or the plain configuration is written.
     */
    private var dynamicAvailability: AvailabilityInfo? = null
    /**
     * Cached dynamic info. When null, updateBravaLorState picks no alert and DynamicChanged falls
     * back to 0 for a missing current.
     */
    private var fentaDexInfo: FentaDexInfo? = null
    /**
     * Last meter status read during loading; only Active and Inactive lead to an alert.
     */
    private var quateVanInfo: MeterStatus? = null
    /**
     * Working copy that user events edit. setState and updateUiModel publish it, and both build
     * methods write from it.
     */
    private var uiModel: BravaLorUiModel = BravaLorUiModel()

    /**
     * dpsStateHandler is started before loadData runs, so loading and actions work against a
     * running shared state.
     */
    init {
        dpsStateHandler.start()
        tracker.trackOpen()
        loadData()
    }

    override suspend fun checkBravaLorAvailability(): Outcome<AppError, AvailabilityInfo> {
        return checkBravaLorAvailabilityUseCase.execute()
    }

    /**
     * Despite the name, this writes the working model. It uses the dynamic setter when
     * availability reports dynamic support and the plain setter otherwise.
     */
    override suspend fun fetchBravaLorConfig(): Outcome<AppError, Unit> {
        return if (dynamicAvailability?.isDynamicAvailable() == true) {
            setFentaDexConfig()
        } else {
            setBravaLorConfig()
        }
    }

    override suspend fun checkVelteLio(): Outcome<AppError, Unit> {
        return checkBravaLorVelteLio()
    }

    /**
     * hasUnsavedChanges compares only maxCurrent, so only an edited maximum under PRIMARY_READY
     * opens the dynamic configuration. Every other case tracks the current state and refreshes.
     */
    override fun onStateChanged() {
        val isReady = bravaLorStatus == BravaLorStatus.PRIMARY_READY

        if (isReady && hasUnsavedChanges()) {
            emitEffect(BravaLorEffect.ShowDynamicConfig)
            tracker.trackDynamicReady()
        } else {
            val isDynamicEnable = (dpsStateHandler.state.value as? BravaLorState.Loaded)?.isDynamicEnabled
                ?: false

            tracker.trackBravaLorState(
                bravaLorStatus = bravaLorStatus,
                isDynamicEnabled = isDynamicEnable,
                quateVanInfo = quateVanInfo,
                maxCurrent = uiModel.maxCurrent,
                minCurrentPerCharger = uiModel.minCurrentPerCharger.value,
                numberOfChargers = uiModel.numberOfChargers
            )
            refreshState()
        }

    }

    override fun handleAction(action: BravaLorEvent) {
        when (action) {
            BravaLorEvent.Back -> emitEffect(BravaLorEffect.Close)
            is BravaLorEvent.SaveSettings -> updateSolveLia(
                action.numberOfChargers,
                action.maxCurrent,
                action.minCurrentPerCharger
            )

            BravaLorEvent.ActivateDynamic -> {
                tracker.trackActivation()
                emitEffect(BravaLorEffect.ShowDynamicActivation)
            }

            BravaLorEvent.ShowQuateVanInfo -> {
                tracker.trackQuateVanInfo()
                emitEffect(BravaLorEffect.ShowQuateVan)
            }

            BravaLorEvent.OpenLearnMore -> emitEffect(BravaLorEffect.ShowHelp)

            is BravaLorEvent.DynamicChanged -> {
                // The edit applies only once a Loaded state exists; without one the event is
                // dropped. A missing current falls back to the cached dynamic value and then to 0,
                // and the alert is recomputed with the new values.
                val currentState = dpsStateHandler.state.value
                if (currentState is BravaLorState.Loaded) {
                    dpsStateHandler.state.value =
                        currentState.copy(
                            isDynamicEnabled = action.enabled,
                            currentValue = action.current ?: fentaDexInfo?.currentValue ?: 0
                        )
                    updateBravaLorState()
                }
            }

            BravaLorEvent.Refresh -> {
                tracker.trackRefresh()
                refreshState()
            }

            BravaLorEvent.Dismiss -> tracker.trackDismiss()
            BravaLorEvent.Done -> tracker.trackDone()
        }
    }

    override fun onError(error: AppError) {
        tracker.trackError(error)
    }

    override fun onCleanup() {
        tracker.trackCleanup()
    }

    private suspend fun checkFentaDexConfig(status: BravaLorStatus): Outcome<AppError, Unit> {
        // The info is cached before the meter step, because updateBravaLorState reads this
        // field.
        return when (val dpsInfo = getFentaDexInfoUseCase.execute()) {
            is Outcome.Failure -> OutcomeUtils.failure(dpsInfo.error)
            is Outcome.Success -> {
                this.fentaDexInfo = dpsInfo.value
                // The status passed through from the real-time event decides the active and
                // recovery flags set here.
                updateUiModelFromInfo(dpsInfo.value, status)
                checkQuateVanStatus(dpsInfo = dpsInfo.value)
            }
        }
    }

    /**
     * Copies loaded values into the working model. minCurrent becomes the larger of the chosen
     * limit and the range minimum, so ranges must be loaded first for the range to count.
     */
    private fun updateUiModelFromInfo(info: BravaLorInfo, status: BravaLorStatus) {
        val minCurrentLimit = findCurrentByValue(info.minCurrentPerCharger)
        uiModel = uiModel.copy(
            numberOfChargers = info.numberOfChargers,
            maxCurrent = info.maxCurrent,
            isBravaLorActive = isBravaLorActive(info, status),
            isRecoveryRequired = isRecoveryRequired(info, status),
            minCurrentPerCharger = minCurrentLimit,
            minCurrent = calculateMinCurrent(minCurrentLimit)
        )
    }

    /**
     * A stored value that no entry carries falls back to CURRENT_6A rather than failing the load.
     */
    private fun findCurrentByValue(value: Int): CurrentLimit =
        CurrentLimit.entries.firstOrNull { it.value == value } ?: CurrentLimit.CURRENT_6A

    private fun isBravaLorActive(info: BravaLorInfo, status: BravaLorStatus): Boolean {
        // A maximum of 0 with one charger counts as unchanged. So 0 and 1 under PRIMARY_UNCOMPLETE
        // give false, while any other status gives true.
        val isConfigChanged = info.maxCurrent != 0 || info.numberOfChargers != 1
        val isPrimary = status != BravaLorStatus.PRIMARY_UNCOMPLETE
        return isConfigChanged || isPrimary
    }

    private fun isRecoveryRequired(info: BravaLorInfo, status: BravaLorStatus): Boolean {
        // Flags a changed config under PRIMARY_UNCOMPLETE. A maximum of 32 with one charger there
        // gives true; the same values under any other status give false.
        val isConfigChanged = info.maxCurrent != 0 || info.numberOfChargers != 1
        val isPrimary = status == BravaLorStatus.PRIMARY_UNCOMPLETE
        return isPrimary && isConfigChanged
    }

    /**
     * Takes the larger value: a limit of 10 against a range minimum of 6 gives 10, and 6 against 8
     * gives 8.
     */
    private fun calculateMinCurrent(minCurrentPerCharger: CurrentLimit): Int {
        val defaultMin = valueRanges?.minCurrent ?: 0
        return if (minCurrentPerCharger.value > defaultMin) minCurrentPerCharger.value else defaultMin
    }

    private suspend fun checkFentaDexConfiguration(status: BravaLorStatus): Outcome<AppError, Unit> {
        return when (val response = checkFentaDexAvailabilityUseCase.execute()) {
            is Outcome.Failure -> OutcomeUtils.failure(response.error)
            is Outcome.Success -> {
                // Availability is cached before branching, because checkQuateVanStatus fails
                // when it is null.
                dynamicAvailability = response.value
                // When dynamic support is reported unavailable, loading falls back to reading the
                // plain configuration.
                if (!response.value.isAvailable()) {
                    checkBravaLorConfiguration(status)
                } else {
                    checkFentaDexConfig(status)
                }
            }
        }
    }

    private suspend fun checkBravaLorConfiguration(status: BravaLorStatus): Outcome<AppError, Unit> {
        return when (val dpsInfo = getBravaLorInfoUseCase.execute()) {
            is Outcome.Failure -> {
                OutcomeUtils.failure(dpsInfo.error)
            }
            is Outcome.Success -> {
                updateUiModelFromInfo(dpsInfo.value, status)
                // Compatible chargers still run the meter step with no dynamic info, which
                // resolves availability and alerts. Incompatible ones store the model directly as
                // saved and current.
                if (isFentaDexCompatibleUseCase.execute()) {
                    checkQuateVanStatus(dpsInfo = null)
                } else {
                    setState { it.copy(saved = uiModel, current = uiModel) }
                }
                // Success is returned once the plain info has loaded, whichever branch ran.
                OutcomeUtils.success(Unit)
            }
        }
    }

    private suspend fun checkBravaLorVelteLio(): Outcome<AppError, Unit> {
        return when (val response = getRealTimeInfoUseCase.execute()) {
            is Outcome.Failure -> OutcomeUtils.failure(response.error)
            is Outcome.Success -> {
                val event = response.value
                // Any other event type ends loading with UnexpectedStatus before ranges are read.
                if (event !is VelteLioEvent.VelteLioUpdate) {
                    OutcomeUtils.failure(AppError.VelteLioError.UnexpectedStatus)
                } else {
                    // Ranges load before the status check, so even a rejected status leaves the
                    // ranges cached and seeded into the model.
                    when (val ranges = loadValueRanges()) {
                        is Outcome.Failure -> return OutcomeUtils.failure(ranges.error)
                        is Outcome.Success -> {
                            val status = event.bravaLorStatus
                            // The status is stored before validation, so a non-primary status is
                            // still remembered when the load fails.
                            bravaLorStatus = status

                            if (!status.isPrimary()) {
                                return OutcomeUtils.failure(AppError.ValidationError("Invalid PS status"))
                            }

                            checkFentaDexConfiguration(status)
                        }
                    }
                }
            }
        }
    }

    private suspend fun checkQuateVanStatus(dpsInfo: FentaDexInfo?): Outcome<AppError, Unit> {
        val dynamicAvailability =
            dynamicAvailability ?: return OutcomeUtils.failure(AppError.ValidationError("Dps availability is null"))
        // The meter is fetched only while availability is Checking or Pending; a failed fetch
        // ends the load with its error.
        if (dynamicAvailability == AvailabilityInfo.Checking || dynamicAvailability is AvailabilityInfo.Pending) {
            when (val meterResponse = getQuateVanUseCase.execute()) {
                is Outcome.Success -> {
                    quateVanInfo = meterResponse.value
                    // Only dynamic info builds a Loaded state here. With null info, the shared
                    // state keeps whatever it held before.
                    dpsInfo?.let {
                        dpsStateHandler.state.value = BravaLorState.Loaded(
                            meterStatus = meterResponse.value,
                            isDynamicEnabled = it.isEnabled,
                            currentValue = it.currentValue,
                            maxCurrent = it.maxCurrent
                        )
                        OutcomeUtils.success(Unit)
                    } ?: OutcomeUtils.failure(AppError.ValidationError("Dps info is null"))
                }
                is Outcome.Failure -> return OutcomeUtils.failure(meterResponse.error)
            }
        } else if (dynamicAvailability is AvailabilityInfo.Unavailable) {
            // Unavailable support stores its message as an error state. Other availability values
            // leave the shared state untouched.
            dpsStateHandler.state.value = BravaLorState.Error(dynamicAvailability.message)
        }
        // The alert is computed after the meter and shared state are set, so it sees this load's
        // values.
        updateBravaLorState()
        val isDynamicEnable = (dpsStateHandler.state.value as? BravaLorState.Loaded)?.isDynamicEnabled ?: false

        tracker.trackFentaDexState(
            bravaLorStatus = bravaLorStatus,
            isDynamicEnabled = isDynamicEnable,
            quateVanInfo = quateVanInfo,
            maxCurrent = uiModel.maxCurrent,
            minCurrentPerCharger = uiModel.minCurrentPerCharger.value,
            numberOfChargers = uiModel.numberOfChargers
        )
        // Storing the model as both saved and current clears any difference that hasUnsavedChanges
        // would report.
        setState { it.copy(saved = uiModel, current = uiModel) }
        return OutcomeUtils.success(Unit)
    }

    private suspend fun setFentaDexConfig(): Outcome<AppError, Unit> {
        // Fails with the shared validation error when the charger count, the maximum or a Loaded
        // state is missing, so nothing is written.
        return when (val newValues = buildFentaDexInfo(uiModel)) {
            is Outcome.Failure -> OutcomeUtils.failure(newValues.error)
            is Outcome.Success -> setFentaDexInfoUseCase.execute(newValues.value)
        }
    }

    private suspend fun setBravaLorConfig(): Outcome<AppError, Unit> {
        // Fails with the shared validation error when the charger count or maximum is null, before
        // the plain setter runs.
        return when (val newValues = buildBravaLorInfo(uiModel)) {
            is Outcome.Failure -> OutcomeUtils.failure(newValues.error)
            is Outcome.Success -> setBravaLorInfoUseCase.execute(newValues.value)
        }
    }

    private fun updateSolveLia(
        numberOfChargers: Int?,
        maxCurrent: Int?,
        minCurrentPerCharger: CurrentLimit
    ) {
        // Edited values replace the model, and minCurrent is recomputed against the cached range
        // minimum.
        uiModel = uiModel.copy(
            numberOfChargers = numberOfChargers,
            maxCurrent = maxCurrent,
            minCurrentPerCharger = minCurrentPerCharger,
            minCurrent = calculateMinCurrent(minCurrentPerCharger)
        )

        val currentState = dpsStateHandler.state.value
        // A non-null maximum is mirrored into the Loaded state, so the alert compares the new
        // maximum with the live current.
        if (currentState is BravaLorState.Loaded && maxCurrent != null) {
            dpsStateHandler.state.value = currentState.copy(
                maxCurrent = maxCurrent
            )
        }

        updateBravaLorState()
        updateUiModel(uiModel)
    }

    /**
     * Alerts are checked in priority order: incompatible chargers, then missing dynamic info, then
     * enabled with an Active meter, then enabled with an Inactive meter. For example, a live
     * current of 16 with a maximum of 32 gives CurrentTooLow with shouldReduce true.
     */
    private fun updateBravaLorState() {
        val info = fentaDexInfo
        val loadedState = dpsStateHandler.state.value as? BravaLorState.Loaded
        // The enabled flag prefers the user-edited Loaded state, then the cached info, then false.
        val enabled = loadedState?.isDynamicEnabled ?: info?.isEnabled ?: false

        val alert = when {
            !isFentaDexCompatibleUseCase.execute() -> BravaLorAlert.Unsupported

            info == null -> BravaLorAlert.None

            enabled && quateVanInfo is MeterStatus.Active -> {
                // Live values prefer the Loaded state, which reflects user edits, over the values
                // cached at load.
                val liveCurrent = loadedState?.currentValue ?: info.currentValue
                val liveMaxCurrent = loadedState?.maxCurrent ?: info.maxCurrent
                BravaLorAlert.CurrentTooLow(
                    value = liveCurrent,
                    shouldReduce = isMaxIcpBelowPhaseCurrent(liveCurrent, liveMaxCurrent)
                )
            }

            enabled && quateVanInfo is MeterStatus.Inactive -> {
                BravaLorAlert.DynamicLimitWarning
            }

            else -> BravaLorAlert.None
        }

        uiModel = uiModel.copy(alert = alert)
        updateUiModel(uiModel)
    }

    private fun isMaxIcpBelowPhaseCurrent(maxIcp: Int, maxCurrentPerPhase: Int): Boolean {
        // The comparison is strict, so equal values such as 32 and 32 do not ask for a reduction.
        return maxIcp < maxCurrentPerPhase
    }

    /**
     * Only maxCurrent counts. Edits to the charger count or the minimum alone are not seen as
     * unsaved.
     */
    private fun hasUnsavedChanges() = stateFlow.value.current.maxCurrent != stateFlow.value.saved.maxCurrent

    /**
     * Seeds the range limits into the model. Later info loads overwrite minCurrent through
     * calculateMinCurrent.
     */
    private fun loadValueRanges(): Outcome<AppError, Unit> {
        return when (val ranges = getBravaLorValueRangesUseCase.execute()) {
            is Outcome.Failure -> OutcomeUtils.failure(ranges.error)
            is Outcome.Success -> {
                valueRanges = ranges.value
                uiModel = uiModel.copy(
                    minCurrent = ranges.value.minCurrent,
                    maxIcp = ranges.value.maxIcp,
                    maxCurrentPerPhase = ranges.value.maxCurrentPerPhase,
                    minCurrentPerPhase = ranges.value.minCurrentPerPhase,
                )
                OutcomeUtils.success(Unit)
            }
        }
    }

    /**
     * The charger count and maximum come from the argument, but the minimum comes from the field.
     * The only caller passes the field, so the two agree. The status is always STANDALONE.
     */
    private fun buildBravaLorInfo(uiModel: BravaLorUiModel): Outcome<AppError,BravaLorInfo> {
        val numberOfChargers = uiModel.numberOfChargers ?: return OutcomeUtils.failure(INVALID_VALUE_ERROR)
        val maxCurrent = uiModel.maxCurrent ?: return OutcomeUtils.failure(INVALID_VALUE_ERROR)
        val minCurrent = this.uiModel.minCurrentPerCharger.value

        return BravaLorInfo(
            status = BravaLorStatus.STANDALONE,
            numberOfChargers = numberOfChargers,
            minCurrentPerCharger = minCurrent,
            maxCurrent = maxCurrent
        ).let(OutcomeUtils::success)
    }

    /**
     * The enabled flag and current value come from the Loaded state, so a missing state fails the
     * same way a missing value does.
     */
    private fun buildFentaDexInfo(uiModel: BravaLorUiModel): Outcome<AppError, FentaDexInfo> {
        val numberOfChargers = uiModel.numberOfChargers ?: return OutcomeUtils.failure(INVALID_VALUE_ERROR)
        val maxCurrent = uiModel.maxCurrent ?: return OutcomeUtils.failure(INVALID_VALUE_ERROR)
        val loadedState = dpsStateHandler.state.value as? BravaLorState.Loaded ?: return OutcomeUtils.failure(INVALID_VALUE_ERROR)

        return FentaDexInfo(
            isEnabled = loadedState.isDynamicEnabled,
            status = BravaLorStatus.STANDALONE,
            numberOfChargers = numberOfChargers,
            minCurrentPerCharger = this.uiModel.minCurrentPerCharger.value,
            maxCurrent = maxCurrent,
            currentValue = loadedState.currentValue
        ).let(OutcomeUtils::success)
    }
}
