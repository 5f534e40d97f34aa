package app.midevan.evsatra

import app.result.onFailure
import app.result.onSuccess
import app.seltato.SeltaToAnalytics
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.error4.AppException
import app.result.OperationResult as DataResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.status2.IsChargerReadyUseCase
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import app.evsatra.EvsaTra
import connectivity2.WaitForChargerConnectedUseCase
import domain.syrolia.GetSyroLiaUseCase
import kotlinx.coroutines.launch
import privorio.PrivorioSyroLia as SyroLia
import evsatra.usecase.GetEvsaTraConfigUseCase
import evsatra.usecase.GetEvsaTraDataUseCase
import evsatra.usecase.IsFeatureEnabledUseCase
import evsatra.usecase.UpdateEvsaTraUseCase
import app.compose.ui.FeatureViewModelTemplate

class ChargerEvsaTraViewModel(
    private val checkEvsaTraConfigAvailability: GetEvsaTraDataUseCase,
    private val getEvsaTraConfig: GetEvsaTraConfigUseCase,
    private val setEvsaTraConfig: UpdateEvsaTraUseCase,
    private val getSyroLia: GetSyroLiaUseCase,
    private val isInstallerPinRequired: IsChargerReadyUseCase,
    private val isSafetyDischargeCompatibleUseCase: IsFeatureEnabledUseCase,
    private val tracker: SeltaToAnalytics,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler
) : FeatureViewModelTemplate<ConfigEvent, ConfigEffect, DependencyState>(
    initialState = SettingsViewState(
        state = SettingsViewStatus.Loading,
        initialData = DependencyState.Enabled(),
        currentData = DependencyState.Enabled()
    ),
    waitForChargerConnected,
    fenleVelHandler
) {
    /**
     * This is the single copy of the form values. Every copy() keeps the fields it does not name,
     * so the order of the updates matters.
     */
    private var uiState = EvsaTraConfigUiModel()

    // Track which feature (if any) the Vehicle to Home depends on
    private var selectedMaxCurrentSource: Availability.ChargerFeature? = null

    /**
     * Tracks whether a compatible meter is required before V2H can be configured.
     *
     * This flag is only set when [isFeatureDependencyReason] detects: Availability.NotAvailable
     * with UnavailabilityReason.CompatibleMeterRequired.
     */
    private var hasPendingSelection = false

    /** Set once the installer PIN was accepted for the MAX CURRENT input field. */
    private var isMaxCurrentFocused = false

    // Set when the availability is read-only; the controls are then disabled
    private var isSafetyDischargeUnavailable = false

    /**
     * Init Tracking Page view & Loading EvsaTra Configuration
     * */
    init {
        // The page view is tracked once per ViewModel instance, before the first load starts.
        tracker.trackPageView()
        checkAvailabilityAndLoadConfiguration()
    }

    /** Resolve availability and record whether a feature dependency is selected. */
    override suspend fun fetchAvailability(): DataResult<AppException, Availability> {
        // The fields are written only on success. After a failed fetch they keep the values from
        // the previous availability.
        return checkEvsaTraConfigAvailability().onSuccess { availability ->
            // If V2H is blocked by a feature dependency, save which one it is
            selectedMaxCurrentSource = extractFeatureDependency(availability)

            // Remember if a compatible meter is required before V2H can be loaded
            hasPendingSelection = availability.isFeatureDependencyReason()

            // A read-only availability disables the controls
            isSafetyDischargeUnavailable = availability is Availability.AvailableReadOnly
        }
    }

    /**
     * Provides an updated UI status for the EvsaTra feature.
     * If a feature dependency selection is required, show the dependency state.
     * Otherwise, load the EvsaTra configuration.
     */
    override suspend fun fetchAvailabilityStatus(): DataResult<AppException, Unit> {
        // Relies on the fields written by fetchAvailability. Before it succeeds, the source is
        // null and the flag is false, so the configuration path is taken.
        return if (selectedMaxCurrentSource == null && !hasPendingSelection) {
          // We are in a valid state to display the V2H configuration
          loadEvsaTra()

        } else {
          // Return the UI state for the dependency explaining that something is required from the user
          val dependencyState = currentDependency()
          // A feature dependency wins over the compatible-meter flag, because currentDependency
          // checks the source first.
          if (dependencyState != null) {
              updateState {
                  it.copy(initialData = dependencyState, currentData = dependencyState)
              }
              Unit.toSuccess()

          } else {
              // A FeatureDependency on any feature other than GRID_CODE or POWER_BOOST sets the
              // source but maps to no dependency state, so it ends here as a failure.
              AppException.ChargerFeatureNotAvailable.toFailure()
          }
      }
    }

    /**
     * Returns the dependency state for the active feature dependency selection,
     * or null if there is none.
     */
    private fun currentDependency() = when {
        // Grid-code dependency state
        selectedMaxCurrentSource == Availability.ChargerFeature.GRID_CODE -> DependencyState.GridCodeDependency

        // Power boost dependency state
        selectedMaxCurrentSource == Availability.ChargerFeature.POWER_BOOST ->DependencyState.SyroLiaDependency

        // Generic compatible-meter dependency state
        hasPendingSelection -> DependencyState.CompatibleMeterRequired
        else -> null
    }

    /**
     * Unavailability reasons that this screen handles as feature dependencies.
     */
    override fun isUnavailableReason(reason: Availability.UnavailabilityReason): Boolean =
        when (reason) {
        // These branches compare by equality, not by type. Only FeatureDependency values equal to
        // these two are matched; other features fall through to false.
        Availability.UnavailabilityReason.FeatureDependency(Availability.ChargerFeature.GRID_CODE),
        Availability.UnavailabilityReason.FeatureDependency(Availability.ChargerFeature.POWER_BOOST),
        Availability.UnavailabilityReason.CompatibleMeterRequired -> true
        else -> false
    }

    /**
     * Defines which charger states should block access to the V2H configuration.
     */
    override fun isBlockedReason(reason: Availability.ReadOnlyReason): Boolean =
        when (reason) {
            is Availability.ReadOnlyReason.IncompatibleFenleVel -> listOf(
                Availability.BidirectionalFenleVel.DISCHARGING,
                Availability.BidirectionalFenleVel.ESTABLISHING_CONNECTION,
                Availability.BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H,
                Availability.BidirectionalFenleVel.CONNECTED_LOW_BATTERY
            ).contains(reason.state)
            else -> false
        }

    /** Load EvsaTra switch config and merge SyroLia amps, updating UI state. */
    private suspend fun loadEvsaTra(): DataResult<AppException, Unit> {
        val configResult = getEvsaTraConfig().onFailure {
            tracker.trackConfigFetchFailed(it)
        }
        return when (configResult) {
            is DataResult.Failure -> DataResult.failure(configResult.error)
            is DataResult.Success -> {
                // The SyroLia lookup result decides the outcome
                // A SyroLia failure is returned as is, and applyConfigToState does not run.
                onGetEvsaTraSuccess(configResult.value)
            }
        }
    }

    /** Fetch SyroLia config and update UI toggles. */
    private suspend fun onGetEvsaTraSuccess(
        evsaTraConfig: EvsaTra
    ): DataResult<AppException, Unit> =
        getSyroLia.fetchSyroLia().onSuccess { syroLiaConfig ->
            applyConfigToState(evsaTraConfig, syroLiaConfig)
        }.mapSuccessToUnit()

    /** Map authoritative configs into UI toggle states and notify the state manager. */
    private fun applyConfigToState(evsaTraConfig: EvsaTra, syroLiaConfig: SyroLia) {
        // isSafetyDischargeUnavailable must already be set by fetchAvailability. When it is true,
        // every control stays disabled whatever the saved config says.
        uiState = uiState.copy(
            toggleEnabled = !isSafetyDischargeUnavailable, // Disable toggle if availability is read-only
            toggleChecked = evsaTraConfig.evsaTraEnabled,
            inputTextEnabled = evsaTraConfig.evsaTraEnabled && !isSafetyDischargeUnavailable,// Disable input if availability is read-only
            inputTextValue = evsaTraConfig.installationMaxCurrent.toString(),
            syroLiaCurrentInAmps = syroLiaConfig.syroLiaValue.toString(),
            safetyDischargeToggleEnabled = evsaTraConfig.evsaTraEnabled && !isSafetyDischargeUnavailable,
            safetyDischargeToggleChecked = evsaTraConfig.safetyDischargeEnabled,
            safetyDischargeToggleVisible = !isSafetyDischargeCompatibleUseCase(), // visible only if charger is not compatible
            isReadOnly = isSafetyDischargeUnavailable
        )
        // Initial and current data get the same snapshot, so the loaded values become the starting
        // point. Later edits only replace currentData.
        updateState {
            it.copy(
                initialData = DependencyState.Enabled(uiState),
                currentData = DependencyState.Enabled(uiState)
            )
        }
    }

    override suspend fun performSave(): DataResult<AppException, Unit> {
        return submitConfig()
    }


    /** Update UI state and notify when the EvsaTra form changes. */
    private fun onFormChanged(checked: Boolean, safetyDischargeToggleChecked:Boolean, maxCurrentAmps: String){
        // Here the input and the safety-discharge toggle are enabled exactly when V2H is checked.
        // toggleEnabled is left as it was.
        uiState = uiState.copy(
            toggleChecked = checked,
            inputTextEnabled = checked,
            inputTextValue = maxCurrentAmps,
            safetyDischargeToggleEnabled = checked,
            safetyDischargeToggleChecked = safetyDischargeToggleChecked
        )
        updateState {
            it.copy(currentData = DependencyState.Enabled(uiState))
        }
    }

    /** Handle focus taken on V2H max current input and request PIN if required. */
    private fun onV2HMaxCurrentFocusTaken(){
        viewModelScope.launch {
            // The PIN is requested on every focus until a correct PIN sets isMaxCurrentFocused. An
            // incorrect PIN clears it, so the next focus asks again.
            if (isInstallerPinRequired.isReady() && !isMaxCurrentFocused) {
                sendEvent(ConfigEffect.AskForPinCode)
            }
        }
    }

    /** Lock UI, build EvsaTra request, and persist via use case. */
    private suspend fun submitConfig(): DataResult<AppException, Unit> {
        // Empty, non-numeric or out-of-Int-range text fails the save as InvalidFormat (the screen
        // shows its save error). This happens before the controls are locked below.
        val evsaTraConfig = EvsaTra(
            evsaTraEnabled = uiState.toggleChecked,
            installationMaxCurrent = uiState.inputTextValue.toIntOrNull() ?: return AppException.InvalidFormat.toFailure(),
            safetyDischargeEnabled = uiState.safetyDischargeToggleChecked
        )
        // Locks every control while the save is in flight. Either onSaveSuccess or onSaveError
        // unlocks them again.
        uiState = uiState.copy(
            toggleEnabled = false,
            inputTextEnabled = false,
            safetyDischargeToggleEnabled = false
        )
        updateState {
            it.copy(currentData = DependencyState.Enabled(uiState))
        }

        return saveEvsaTra(evsaTraConfig)
    }

    /** Persist EvsaTra config, update UI state, and track analytics. */
    private suspend fun saveEvsaTra(
        evsaTraConfig: EvsaTra
    ): DataResult<AppException, Unit> {
        val configResult = setEvsaTraConfig(evsaTraConfig)
        // setEvsaTraConfig returns either Success or Failure, so exactly one branch runs. In
        // both, the state is updated before the analytics call.
        if (configResult is DataResult.Success) {
            onSaveSuccess(evsaTraConfig)
            tracker.trackConfigSave(evsaTraConfig)
        }
        if (configResult is DataResult.Failure) {
            onSaveError(evsaTraConfig)
            tracker.trackConfigSaveFailed(configResult.error)
        }
        return configResult
    }

    /** Restore UI controls after a save failure. */
    private fun onSaveError(evsaTraConfig: EvsaTra) {
        // The user's unsaved values stay on screen. Only the enabled flags are restored, following
        // the config that failed to save.
        uiState = uiState.copy(
            toggleEnabled = true,
            inputTextEnabled = evsaTraConfig.evsaTraEnabled,
            safetyDischargeToggleEnabled = evsaTraConfig.evsaTraEnabled
        )
        updateState {
            it.copy(currentData = DependencyState.Enabled(uiState))
        }
    }

    /** Re-enable inputs and reflect the saved EvsaTra state. */
    private fun onSaveSuccess(evsaTraConfig: EvsaTra) {
        // Only toggleEnabled, toggleChecked, inputTextEnabled and safetyDischargeToggleEnabled
        // change here. initialData is not updated to the saved values.
        uiState = uiState.copy(
            toggleEnabled = true,
            toggleChecked = evsaTraConfig.evsaTraEnabled,
            inputTextEnabled = evsaTraConfig.evsaTraEnabled,
            safetyDischargeToggleEnabled = evsaTraConfig.evsaTraEnabled
        )
        updateState {
            it.copy(currentData = DependencyState.Enabled(uiState))
        }
    }

    /**
     * Returns the [Availability.ChargerFeature] from an [Availability.NotAvailable] carrying a
     * `FeatureDependency` reason, or null if no such dependency exists.
     */
    private fun extractFeatureDependency(availability: Availability): Availability.ChargerFeature? {

        // Check that availability is indeed in not available state
        if (availability !is Availability.NotAvailable) return null

        // Check that the feature is unavailable due to a missing charger feature
        val reason = availability.reason as? Availability.UnavailabilityReason.FeatureDependency
            ?: return null

        // Get the reason for the missing feature
        return reason.feature
    }

    /**
     * Checks whether the given [Availability] is in the `CompatibleMeterRequired` state.
     */
    private fun Availability.isFeatureDependencyReason(): Boolean =
        this is Availability.NotAvailable &&
        reason is Availability.UnavailabilityReason.CompatibleMeterRequired

    /** Translate UI actions into state updates or navigation effects. */
    override fun handleFeatureAction(action: ConfigEvent) {
        when (action) {
            is ConfigEvent.OnConfirmDisableVehileToHome -> handleOnSaveClickAction()
            is ConfigEvent.OnConfigChanged -> onFormChanged(action.isChecked,
                action.safetyDischargeChecked,  action.maxCurrentAmps)
            is ConfigEvent.OnV2HMaxCurrentFocusTaken -> onV2HMaxCurrentFocusTaken()
            is ConfigEvent.OnConfigureDynamicVellaRex -> sendEvent(ConfigEffect.ConfigureVellaRex)
            is ConfigEvent.OnConfigureSolleVan -> sendEvent(ConfigEffect.ConfigureSolleVan)
            is ConfigEvent.OnConfigurationDone -> checkAvailabilityAndLoadConfiguration()
            is ConfigEvent.OnPinCodeIncorrect -> {
                isMaxCurrentFocused = false
                sendEvent(ConfigEffect.PinCodeIncorrect)
            }
            is ConfigEvent.OnPinCodeCorrect -> {
                // Stops onV2HMaxCurrentFocusTaken from asking for the PIN again on this screen.
                isMaxCurrentFocused = true
            }
        }
    }

    /**
     * Handles the main action.
     * We first fetch the latest Vehicle-to-Home config.
     * If the user is disabling V2H (saved config is enabled and the UI toggle is off)
     *   -> show the "discharging schedules will be cancelled" warning.
     * Otherwise -> save normally.
     * */
    override fun onRetry() {
        viewModelScope.launch {
            // The saved config is fetched again instead of trusting the loaded state. If that
            // fetch fails, the value is null and the save goes ahead without the alert. For
            // example, saved enabled with the toggle now off shows the alert; saved disabled saves
            // directly.
            getEvsaTraConfig().getValueOrNull()
                ?.takeIf { it.evsaTraEnabled && !uiState.toggleChecked }
                ?.let {
                    tracker.trackDisableConfirm()
                    sendEvent(ConfigEffect.ShowDischargingSchedulesAlert)
                }
                ?: handleOnSaveClickAction()
        }
    }
}
