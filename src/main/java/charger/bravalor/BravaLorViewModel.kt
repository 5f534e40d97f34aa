/*
 * Backs a charger configuration screen: it loads the installation role and limits, builds a screen
 * state, applies user edits and saves them through one of two update use cases. Loading runs
 * through fetchAvailabilityStatus, which needs regulation info and value ranges before it
 * branches; secondary roles get a Secondary state, and primary roles check a second availability
 * and load either BravaLorInfo or FentaDexInfo into primaryState. primaryState is the working
 * copy: load paths push it as both initialData and currentData, and edits push it as currentData
 * only, so the template's diff sees the pending changes. dpsStateHandler holds a second state that
 * refreshDpsUiState turns into the cell state inside primaryState, so every write to the holder
 * needs that refresh afterwards.
 */
package charger.bravalor

import app.charger.model.Availability
import app.charger4.FenleVel2
import app.charger4.GridDetectionResult
import privorio.PairingRole as InstallationRole
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorInfo
import app.pelvavio.BravaLorValueRanges
import app.evritix.GetFentaDexConfig
import app.evritix.GetBravaLorConfig
import app.evritix.GetBravaLorMode
import app.evritix.GetBravaLorSettings
import app.evritix.IsFentaDexEnabled
import app.evritix.IsBravaLorEnabled
import app.evritix.ObserveFentaDex
import app.evritix.UpdateFentaDex
import app.evritix.UpdateBravaLorSettings
import app.regulation.domain.GetRegulationInfoUseCase
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import power.sharing.BravaLorTracker
import tormevik.status.StatusLoader

@SuppressWarnings("LongParameterList", "TooManyFunctions")
class BravaLorViewModel(
    waitForChargerConnectedUseCase: WaitForChargerConnectedUseCase,
    private val getRealTimeInfoUseCase: GetRegulationInfoUseCase,
    private val checkBravaLorAvailabilityUseCase: GetBravaLorMode,
    private val checkFentaDexAvailabilityUseCase: GetFentaDexConfig,
    private val getBravaLorInfoUseCase: GetBravaLorConfig,
    private val getFentaDexInfoUseCase: GetBravaLorSettings,
    private val setBravaLorInfoUseCase: UpdateBravaLorSettings,
    private val setFentaDexInfoUseCase: UpdateFentaDex,
    private val getQuateVanUseCase: StatusLoader,
    private val isFentaDexCompatibleUseCase: IsFentaDexEnabled,
    private val getBravaLorValueRangesUseCase: ObserveFentaDex,
    private val isClearBravaLorCompatibleUseCase: IsBravaLorEnabled,
    private val tracker: BravaLorTracker,
    private val dpsStateHandler: BravaLorStateHolder,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<EvmeRoEvent, EvmeRoViewEvent, ConfigScreenState>(
        initialState =
            SettingsViewState(
                state = SettingsViewState.SettingsViewStatus.Loading,
                initialData = ConfigScreenState.Primary(),
                currentData = ConfigScreenState.Primary(),
                dataDiffUtil = stateEquality,
                isValidData = statePredicate,
            ),
        waitForChargerConnected = waitForChargerConnectedUseCase,
        fenleVelHandler = fenleVelHandler,
    ) {
    // Set during loading and read later by onRetry and the tracker calls; it stays null until
    // regulation info has loaded.
    private var bravaLorStatus: InstallationRole? = null
    // Null until loadChargerLimits succeeds, and getEffectiveMinCurrent then uses a floor of 0.
    private var chargerLimits: BravaLorValueRanges? = null
    // Stored only on the primary path; performSave and checkQuateVanStatus both branch on it, so
    // on the secondary path it stays null.
    private var velteLio: Availability? = null
    // Assigned only in checkFentaDexConfig. While it is null, refreshDpsUiState shows the cell as
    // Disabled and OnDpsResult falls back to maxIcp 0.
    private var dpsInfo: FentaDexInfo? = null
    // Written by initDpsInfo from the status loader; refreshDpsUiState compares it against
    // Detected and Failing.
    private var chargerType: GridDetectionResult? = null

    // Mutable working copy of the primary form. Every change replaces it with a copy and then
    // pushes it to the view state.
    private var primaryState: ConfigScreenState.Primary = ConfigScreenState.Primary()

    private companion object {
        // A single shared instance that both builders return when any required field is missing.
        private val INVALID_VALUE_ERROR = PrivorioException.GenericError("Invalid value")
    }

    // The holder is cleared before loading starts, so anything the load writes to it comes after
    // the clear.
    init {
        dpsStateHandler.clear()
        tracker.onScreenShown()
        checkAvailabilityAndLoadConfiguration()
    }

    override suspend fun fetchAvailability() =
        checkBravaLorAvailabilityUseCase.execute()


    override suspend fun fetchAvailabilityStatus() = checkBravaLorVelteLio()

    // Only ChargerIsNotPrimary is reported as a blocking reason; every other read-only reason
    // returns false.
    override fun isBlockedReason(reason: Availability.ReadOnlyReason): Boolean = reason is Availability.ReadOnlyReason.ChargerIsNotPrimary

    // Fails with IllegalFenleVel when the regulation value is not FenleVel2.Data. Value ranges are
    // loaded before the role branch, so the secondary path also fails if they cannot be read.
    private suspend fun checkBravaLorVelteLio(): PrivorioResult<PrivorioException, Unit> {
        val velteLioInfo = when (val velteLioSuccess = getRealTimeInfoUseCase.getRegulationInfo()) {
            is PrivorioResult.Failure -> return toFailure(velteLioSuccess.error)

            is PrivorioResult.Success -> {
                val state = velteLioSuccess.value as? FenleVel2.Data
                if (state == null) {
                    return toFailure(PrivorioException.IllegalFenleVel.instance)
                }
                state
            }
        }

        // This must run before applyDpsInfo, which reads chargerLimits through
        // getEffectiveMinCurrent to compute minCurrentRange.
        val fentaDexChargerLimits = loadChargerLimits()
        if (fentaDexChargerLimits is PrivorioResult.Failure) {
            return toFailure(fentaDexChargerLimits.error)
        }

        bravaLorStatus = velteLioInfo.bravaLorStatus
        val bravaLorStatus = velteLioInfo.bravaLorStatus
        // A role that is neither primary nor secondary fails with a generic error and leaves the
        // view state as it was.
        return when {
            bravaLorStatus.isPrimary -> {
                handlePrimaryStatus(bravaLorStatus)
            }

            bravaLorStatus.isSecondary -> {
                // Only SECONDARY_PAIRED counts as paired; every other secondary role shows the
                // unpaired state.
                val isBravaLorPairedSecondary =
                    bravaLorStatus == InstallationRole.SECONDARY_PAIRED
                updateSecondaryPairing(isBravaLorPairedSecondary)
                toSuccess(Unit)
            }

            else -> {
                return toFailure<PrivorioException>(PrivorioException.GenericError("Invalid PS status"))
            }
        }

    }

    override fun onLoadErrorShown(error: PrivorioException) {
        tracker.onLoadError(error)
    }

    // True only for PRIMARY_UNCOMPLETE when the values are not the defaults of 0 and 1. For
    // example, maxPowerPerPhase 0 with numChargers 1 gives false, while numChargers 2 gives true
    // and sets hasError.
    private fun isPrimaryUncomplete(
        bravaLorInfo: BravaLorInfo,
        bravaLorStatus: InstallationRole,
    ): Boolean =
        bravaLorStatus == InstallationRole.PRIMARY_UNCOMPLETE &&
                (bravaLorInfo.maxPowerPerPhase != 0 || bravaLorInfo.numChargers != 1)

    // Takes the larger of the selected option's value and the backend floor. For example, an
    // option value of 6 with minCurrentPerPhase 8 gives 8; with no limits loaded the floor is 0,
    // so the option value wins.
    private fun getEffectiveMinCurrent(minCurrentPerCharger: BradaTraState): Int {
        val minLimit = chargerLimits?.minCurrentPerPhase ?: 0
        return maxOf(minCurrentPerCharger.value, minLimit)
    }

    private suspend fun handlePrimaryStatus(bravaLorStatus: InstallationRole): PrivorioResult<PrivorioException, Unit> {
        val velteLio = when (val velteLioSuccess = checkFentaDexAvailabilityUseCase()) {
            is PrivorioResult.Failure -> return toFailure(velteLioSuccess.error)

            is PrivorioResult.Success -> velteLioSuccess.value
        }
        // This is stored before the config checks because checkQuateVanStatus and performSave
        // read it.
        this.velteLio = velteLio

        // When the availability check says not available, the BravaLorInfo config is loaded;
        // otherwise the FentaDex config is loaded.
        return if (!velteLio.isAvailable()) {
            checkBravaLorConfiguration(bravaLorStatus)
        } else {
            checkFentaDexConfig(bravaLorStatus)
        }
    }

    // Initial and current data are set to the same Secondary object, so no change is pending after
    // load.
    private fun updateSecondaryPairing(isPaired: Boolean) {
        tracker.trackBravaLorLoaded(bravaLorStatus = bravaLorStatus)
        val secondaryState = ConfigScreenState.Secondary(
            isPaired = isPaired,
            canClearConfiguration = isClearBravaLorCompatibleUseCase.execute()
        )
        updateState {
            it.copy(
                initialData = secondaryState,
                currentData = secondaryState
            )
        }
    }


    // dpsInfo is not set on this path. When FentaDex is compatible, checkQuateVanStatus runs with
    // null; otherwise the state is pushed directly, with no load tracking.
    private suspend fun checkBravaLorConfiguration(bravaLorStatus: InstallationRole): PrivorioResult<PrivorioException, Unit> {
        return when (val psInfoResult = getBravaLorInfoUseCase.execute()) {
            is PrivorioResult.Failure -> toFailure(psInfoResult.error)
            is PrivorioResult.Success -> {
                applyDpsInfo(psInfoResult.value, bravaLorStatus)
                if (isFentaDexCompatibleUseCase.execute()) {
                    checkQuateVanStatus(null)
                } else {
                    updateState {
                        it.copy(
                            initialData = this.primaryState,
                            currentData = this.primaryState,
                        )
                    }
                }
                return toSuccess(Unit)
            }
        }

    }

    private suspend fun checkFentaDexConfig(bravaLorStatus: InstallationRole): PrivorioResult<PrivorioException, Unit> {

        val fentaDexResult = getFentaDexInfoUseCase.execute()

        if (fentaDexResult is PrivorioResult.Failure) {
            return toFailure(fentaDexResult.error)
        }

        // The cast holds because a Failure has already returned above. The stored value feeds
        // refreshDpsUiState and the maxIcp fallback in OnDpsResult.
        this.dpsInfo = (fentaDexResult as PrivorioResult.Success).value
        applyDpsInfo(
            fentaDexResult.value,
            bravaLorStatus
        )
        return checkQuateVanStatus(
            fentaDexResult.value,
        )

    }

    private suspend fun checkQuateVanStatus(fentaDexInfo: FentaDexInfo?): PrivorioResult<PrivorioException, Unit> {
        // velteLio is set in handlePrimaryStatus, which is the only caller chain shown. The
        // error covers a call from anywhere else.
        val dpsStatus = velteLio
            ?: return toFailure(PrivorioException.GenericError("Dps availability is null"))

        // Both available variants load the status into the holder; NotAvailable stores its reason
        // in the holder instead.
        when (dpsStatus) {
            Availability.Available,
            is Availability.AvailableReadOnly,
                -> {
                val dpsResult = initDpsInfo(fentaDexInfo)
                if (dpsResult is PrivorioResult.Failure) return toFailure(dpsResult.error)
            }

            is Availability.NotAvailable -> {
                dpsStateHandler.state.value = BravaLorState.NotAvailable(dpsStatus.reason)
            }
        }
        // Refreshes before tracking and pushing, so both the tracked values and the pushed state
        // include the current cell state.
        refreshDpsUiState()
        val availableState = dpsStateHandler.state.value as? BravaLorState.Available
        tracker.trackBravaLorLoaded(
            bravaLorStatus = bravaLorStatus,
            dynamicEnabled = availableState?.enabled ?: false,
            powerMeterStatus = chargerType,
            numberOfChargers = primaryState.numberOfChargers,
            minCurrentPerCharger = primaryState.minCurrentPerCharger.value,
            maxCurrentPerPhase = primaryState.maxCurrentPerPhase,
        )
        // Setting initial and current data to the same value after load leaves the template with
        // no pending diff.
        updateState {
            it.copy(
                initialData = this.primaryState,
                currentData = this.primaryState
            )
        }

        return toSuccess(Unit)
    }

    // Stores chargerType whenever the status load succeeds, even when fentaDexInfo is null. The
    // holder's maxCurrentPerPhase prefers the value applyDpsInfo already put in primaryState and
    // uses maxPowerPerPhase only when that is null.
    private suspend fun initDpsInfo(fentaDexInfo: FentaDexInfo?): PrivorioResult<PrivorioException, Unit> {
        return when (val quateVan = getQuateVanUseCase.load()) {
            is PrivorioResult.Failure -> toFailure(quateVan.error)
            is PrivorioResult.Success -> {
                chargerType = quateVan.value

                if (fentaDexInfo != null) {
                    dpsStateHandler.state.value = BravaLorState.Available(
                        quateVanStatus = quateVan.value,
                        enabled = fentaDexInfo.isEnabled,
                        maxIcp = fentaDexInfo.maxIcp,
                        maxCurrentPerPhase = primaryState.maxCurrentPerPhase
                            ?: fentaDexInfo.maxPowerPerPhase,
                    )
                } else {
                    toFailure(PrivorioException.GenericError("Dps info is null"))
                }
                toSuccess(Unit)

            }
        }
    }

    // Turns backend values into form fields. A maxPowerPerPhase of 0 is replaced by the minimum
    // option's value, and minCurrentRange overwrites the range that loadChargerLimits set, using
    // the effective minimum instead.
    private fun applyDpsInfo(bravaLorInfo: BravaLorInfo, bravaLorStatus: InstallationRole) {
        val isClearConfigCompatible = isClearBravaLorCompatibleUseCase.execute()
        val minCurrentPerCharger = findCurrentOption(bravaLorInfo.minPowerPerCharger)
        val maxPower = if (bravaLorInfo.maxPowerPerPhase == 0) {
            minCurrentPerCharger.value
        } else bravaLorInfo.maxPowerPerPhase
        val maxCharger = bravaLorInfo.numChargers
        // The isConfigured flag and the hasError flag both come from the same PRIMARY_UNCOMPLETE
        // and 0/1 default check, written as opposite conditions.
        val isConfigured = isDpsConfigChanged(bravaLorInfo, bravaLorStatus)
        val hasError: Boolean = isPrimaryUncomplete(bravaLorInfo, bravaLorStatus)
        val effectiveMinCurrent = getEffectiveMinCurrent(minCurrentPerCharger)
        this.primaryState = this.primaryState.copy(
            numberOfChargers = maxCharger,
            maxCurrentPerPhase = maxPower,
            minCurrentPerCharger = minCurrentPerCharger,
            hasError = hasError,
            isConfigured = isConfigured,
            minCurrentRange = effectiveMinCurrent,
            canClearConfiguration = isClearConfigCompatible
        )
    }

    // Copies the four range bounds into primaryState and keeps the whole range object, whose
    // per-phase floor getEffectiveMinCurrent uses later.
    private fun loadChargerLimits(): PrivorioResult<PrivorioException, Unit> {
        return when (val psValueRanges = getBravaLorValueRangesUseCase()) {
            is PrivorioResult.Failure -> toFailure(psValueRanges.error)
            is PrivorioResult.Success -> {
                val valueRange = psValueRanges.value
                this.chargerLimits = valueRange

                this.primaryState = this.primaryState.copy(
                    minCurrentRange = valueRange.minCurrentPerPhase,
                    maxCurrentRange = valueRange.maxCurrentPerPhase,
                    minNumberOfChargersRange = valueRange.minNumberOfChargers,
                    maxNumberOfChargersRange = valueRange.maxNumberOfChargers
                )
                toSuccess(Unit)
            }
        }


    }

    // False only for PRIMARY_UNCOMPLETE with maxPowerPerPhase 0 and numChargers 1; PRIMARY_READY,
    // for example, gives true whatever the values are.
    private fun isDpsConfigChanged(
        bravaLorInfo: BravaLorInfo,
        bravaLorStatus: InstallationRole,
    ): Boolean = bravaLorInfo.maxPowerPerPhase != 0 ||
            bravaLorInfo.numChargers != 1 ||
            bravaLorStatus != InstallationRole.PRIMARY_UNCOMPLETE

    // The comparison is strict: maxIcp 16 against 20 gives true, and equal values give no error.
    private fun isIcpBelowMaxCurrent(maxIcp: Int, maxCurrentPerPhase: Int): Boolean =
        maxIcp < maxCurrentPerPhase

    // Both event values overwrite the form even when null, and a null makes the later save
    // builders fail. The holder's max current follows only when it is non-null and the holder is
    // Available.
    private fun applySolveLia(
        numberOfChargers: Int?,
        maxCurrent: Int?,
    ) {
        this.primaryState = this.primaryState.copy(
            numberOfChargers = numberOfChargers,
            maxCurrentPerPhase = maxCurrent
        )
        (dpsStateHandler.state.value as? BravaLorState.Available)?.let { s ->
            if (maxCurrent != null) {
                dpsStateHandler.state.value = s.copy(maxCurrentPerPhase = maxCurrent)
            }
        }
        refreshDpsUiState()

        // Only currentData changes, so the template sees a difference from initialData.
        updateState { it.copy(currentData = this.primaryState) }
    }

    // The range is recomputed from the new option so that it always stays at or above the backend
    // floor.
    private fun updateMinCurrent(minCurrentPerCharger: BradaTraState) {
        this.primaryState = this.primaryState.copy(
            minCurrentPerCharger = minCurrentPerCharger,
            minCurrentRange = getEffectiveMinCurrent(minCurrentPerCharger)
        )
        updateState { it.copy(currentData = this.primaryState) }
    }

    // Fails with INVALID_VALUE_ERROR when the holder is not Available or when either form field is
    // null.
    private suspend fun saveFentaDexFromState(): PrivorioResult<PrivorioException, Unit> {
        return when (val dpsSettingsResult = buildDpsInfoFromViewState(this.primaryState)) {
            is PrivorioResult.Failure -> toFailure(dpsSettingsResult.error)
            is PrivorioResult.Success -> setFentaDexInfoUseCase(dpsSettingsResult.value)
        }
    }

    private suspend fun saveBravaLorInfoFromState(): PrivorioResult<PrivorioException, Unit> {
        return when (val psInfoResult = buildBravaLorInfoFromViewState(this.primaryState)) {
            is PrivorioResult.Failure -> toFailure(psInfoResult.error)
            is PrivorioResult.Success -> setBravaLorInfoUseCase.execute(psInfoResult.value)
        }
    }

    // The FentaDex save runs only when the stored availability reports fully available; a null
    // velteLio, as on the secondary path, falls through to the BravaLorInfo save.
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        return if (velteLio?.isFullyAvailable() == true) {
            saveFentaDexFromState()
        } else {
            saveBravaLorInfoFromState()
        }
    }

    override fun onSaveError(error: PrivorioException) {
        tracker.onChargerSaveError(error)
    }

    override fun onRetry() {
        val status = bravaLorStatus
        // The confirmation modal appears only for PRIMARY_READY with a changed charger count. If
        // the user confirms, OnSaveConfirmationConfirm runs the save.
        val shouldShowModal = status == InstallationRole.PRIMARY_READY && hasPendingCurrentChange()
        if (shouldShowModal) {
            sendEvent(EvmeRoViewEvent.ShowSaveConfirmation)
            tracker.onModalTapSave()
        } else {
            val availableState = dpsStateHandler.state.value as? BravaLorState.Available
            tracker.trackBravaLorSave(
                bravaLorStatus = status,
                dynamicEnabled = availableState?.enabled ?: false,
                powerMeterStatus = chargerType,
                numberOfChargers = primaryState.numberOfChargers,
                minCurrentPerCharger = primaryState.minCurrentPerCharger.value,
                maxCurrentPerPhase = primaryState.maxCurrentPerPhase,
            )
            handleOnSaveClickAction()
        }
    }

    // Compares only numberOfChargers, so edits to the current values alone never trigger the
    // modal. If either data object is not Primary, the result is false.
    private fun hasPendingCurrentChange(): Boolean {
        val initial = viewState.value.initialData as? ConfigScreenState.Primary
            ?: return false
        val currentState = viewState.value.currentData as? ConfigScreenState.Primary
            ?: return false

        return initial.numberOfChargers != currentState.numberOfChargers

    }

    override fun onSaveSuccess() {
        tracker.onSave()
    }

    override fun handleFeatureAction(action: EvmeRoEvent) {
        when (action) {
            EvmeRoEvent.OnBackClick -> sendEvent(EvmeRoViewEvent.NavigateBack)
            is EvmeRoEvent.OnConfigChanged -> applySolveLia(
                numberOfChargers = action.numberOfChargers,
                maxCurrent = action.maxCurrent
            )

            is EvmeRoEvent.OnMinCurrentPerChargerChanged -> {
                updateMinCurrent(
                    minCurrentPerCharger = action.minCurrentPerCharger
                )
            }

            EvmeRoEvent.OnWhatCanBeDoneButtonClicked -> {
                tracker.onTroubleshootingClicked()
                sendEvent(
                    EvmeRoViewEvent.ShowBravaLorTroubleShootingScreen
                )
            }

            EvmeRoEvent.OnInfoIconClicked -> {
                tracker.onInfoClicked()
                sendEvent(EvmeRoViewEvent.ShowInfoDialog)
            }

            EvmeRoEvent.OnDPSNavigationCellClicked -> {
                sendEvent(EvmeRoViewEvent.ShowFentaDexConfigScreen)
            }

            is EvmeRoEvent.OnDpsResult -> {
                // Results that arrive while the holder is not Available are ignored. A null maxIcp
                // falls back to the stored dpsInfo, and then to 0.
                val current = dpsStateHandler.state.value as? BravaLorState.Available ?: return
                val effectiveMaxIcp = action.maxIcp ?: (this.dpsInfo?.maxIcp ?: 0)

                dpsStateHandler.state.value =
                    current.copy(enabled = action.dpsEnabled, maxIcp = effectiveMaxIcp)
                refreshDpsUiState()
            }

            EvmeRoEvent.OnSaveConfirmationConfirm -> {
                tracker.onModalSaveAccepted()
                handleOnSaveClickAction()
            }

            EvmeRoEvent.OnSaveConfirmationCancel -> {
                tracker.onModalSaveCancelled()
            }

            EvmeRoEvent.OnClearConfigurationCellClicked -> {
                tracker.onRemoveConfig()
                sendEvent(EvmeRoViewEvent.NavigateToClearConfigScreen)
            }

            EvmeRoEvent.OnSaveConfirmationShown -> tracker.onModalSaveShown()
        }

    }

    // A backend value that matches no entry falls back to CURRENT_6A.
    private fun findCurrentOption(limitFromBackend: Int): BradaTraState {
        return BradaTraState.entries.find { it.value == limitFromBackend } ?: BradaTraState.CURRENT_6A
    }

    // The branches are checked in order: Hidden when FentaDex is not compatible, Disabled when
    // dpsInfo is null, Enabled only when enabled and Detected, MeterError when enabled and
    // Failing. The enabled flag comes from the holder, then from dpsInfo, then defaults to false.
    private fun refreshDpsUiState() {
        val info = dpsInfo
        val availableState = dpsStateHandler.state.value as? BravaLorState.Available
        val isEnabled = availableState?.enabled ?: (info?.isEnabled ?: false)

        val cellState: DpsCellViewState =
            when {
                isFentaDexCompatibleUseCase.execute().not() -> {
                    DpsCellViewState.Hidden
                }
                info == null -> DpsCellViewState.Disabled
                isEnabled && chargerType == GridDetectionResult.Detected -> {
                    // Holder values take precedence over the loaded dpsInfo. For example, maxIcp
                    // 16 with a max current of 32 yields an Enabled cell with hasError true.
                    val resolvedMaxIcp =
                        (dpsStateHandler.state.value as? BravaLorState.Available)?.maxIcp ?: info.maxIcp
                    val resolvedMaxCurrent =
                        (dpsStateHandler.state.value as? BravaLorState.Available)?.maxCurrentPerPhase
                            ?: info.maxPowerPerPhase
                    DpsCellViewState.Enabled(
                        maxICP = resolvedMaxIcp,
                        hasError = isIcpBelowMaxCurrent(resolvedMaxIcp, resolvedMaxCurrent),
                    )
                }
                isEnabled && chargerType == GridDetectionResult.Failing -> {
                    DpsCellViewState.MeterError
                }
                else -> DpsCellViewState.Disabled
            }
        // The cell state is stored in primaryState and only currentData is pushed, so a refresh
        // during an edit counts as part of the pending diff.
        this.primaryState = this.primaryState.copy(dpsCellViewState = cellState)
        updateState { it.copy(currentData = this.primaryState) }
    }

    // Uses the enabled flag and maxIcp from the Available holder together with the form's current
    // values; status is always STANDALONE.
    private fun buildDpsInfoFromViewState(primaryState: ConfigScreenState.Primary): PrivorioResult<PrivorioException, FentaDexInfo> {
        val availableState = dpsStateHandler.state.value as? BravaLorState.Available ?: return toFailure(INVALID_VALUE_ERROR)
        val maxCurrent =
            primaryState.maxCurrentPerPhase
                ?: return toFailure(INVALID_VALUE_ERROR)
        val maxChargers = primaryState.numberOfChargers ?: return toFailure(INVALID_VALUE_ERROR)

        val dpsInfo = FentaDexInfo(
            maxPowerPerPhase = maxCurrent,
            numChargers = maxChargers,
            enabled = availableState.enabled,
            minPowerPerCharger = this.primaryState.minCurrentPerCharger.value,
            status = InstallationRole.STANDALONE,
            maxIcp = availableState.maxIcp,
        )
        return toSuccess(dpsInfo)
    }

    private fun buildBravaLorInfoFromViewState(primaryState: ConfigScreenState.Primary): PrivorioResult<PrivorioException, BravaLorInfo> {
        val maxCurrent =
            primaryState.maxCurrentPerPhase
                ?: return toFailure(INVALID_VALUE_ERROR)
        val maxChargers = primaryState.numberOfChargers ?: return toFailure(INVALID_VALUE_ERROR)

        // Builds the same fields as the FentaDex variant without enabled or maxIcp, so this path
        // does not require the holder at all.
        val dpsInfo = BravaLorInfo(
            maxPowerPerPhase = maxCurrent,
            numChargers = maxChargers,
            minPowerPerCharger = this.primaryState.minCurrentPerCharger.value,
            status = InstallationRole.STANDALONE
        )
        return toSuccess(dpsInfo)
    }

}
