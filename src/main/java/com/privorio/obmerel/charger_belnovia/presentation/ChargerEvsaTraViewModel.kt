/*
 * Drives a charger configuration screen: on creation it records a screen view, checks a feature's
 * availability and loads the stored configuration together with a SyroLia status, mapping both
 * into an editable UI configuration. User input arrives through dispatchAction, which either edits
 * the configuration held in the screen state or validates and saves it. Lasting screen data flows
 * through a StateHolder as HelpAndSupportState. One-off outcomes such as closing, save failures or
 * the installer PIN prompt go through an EventChannel. The last loaded configuration and two flags
 * live in private fields shared by the asynchronous load, the focus actions and the save path.
 */
package com.privorio.obmerel.charger_belnovia.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import q70.AppError
import chargersdk.FeatureAvailability
import chargeraccess.AccessInfo
import com.privorio.sdk.model.PrivorioSyroLia
import installerpin.IsInstallerPinRequiredUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mvi.EventChannel
import mvi.EventfulViewModel
import mvi.StateHolder
import mvi.StatefulViewModel
import app.result.OperationResult as Outcome
import syrolia.GetSyroLiaUseCase
import tracking.VehicleToHomeTracker
import evsatra.CheckEvsaTraConfigAvailabilityUseCase
import evsatra.GetEvsaTraConfigUseCase
import evsatra.SetEvsaTraConfigUseCase
import vehicletohomeui.EvsaTraConfigMapper
import vehicletohomeui.EvsaTraUiConfig

internal class ChargerEvsaTraViewModel(
    private val checkEvsaTraConfigAvailability: CheckEvsaTraConfigAvailabilityUseCase,
    private val getEvsaTraConfig: GetEvsaTraConfigUseCase,
    private val setEvsaTraConfig: SetEvsaTraConfigUseCase,
    private val getSyroLia: GetSyroLiaUseCase,
    private val isInstallerPinRequired: IsInstallerPinRequiredUseCase,
    private val tracker: VehicleToHomeTracker,
) : ViewModel(),
    StatefulViewModel<HelpAndSupportState>,
    EventfulViewModel<AboutTheAppState> {
    /**
     * Stays null until a load succeeds; mergeWithCachedConfig reads it when a disabled
     * configuration is submitted.
     */
    private var evsaTraConfig: EvsaTraUiConfig? = null
    /**
     * Set asynchronously by checkIfIsReadOnlySupported and stays false until that check finishes;
     * every Loaded state copies its current value.
     */
    private var isReadOnlySupported: Boolean = false
    /**
     * Set and cleared by the focus actions, and read when deciding whether to show the installer
     * PIN prompt.
     */
    private var isV2hFocusTaken: Boolean = false

    private val stateStore = StateHolder(HelpAndSupportState.initial())
    private val eventQueue = EventChannel<AboutTheAppState>()

    /**
     * The availability check and the load are each launched in viewModelScope, so neither waits
     * for the other.
     */
    init {
        tracker.trackScreenView()
        checkIfIsReadOnlySupported()
        loadEvsaTra()
    }

    override fun events(): Flow<AboutTheAppState> = eventQueue.events()

    override fun state(): StateFlow<HelpAndSupportState> = stateStore.state()

    override fun sendEvent(event: AboutTheAppState) = eventQueue.sendEvent(event)

    override fun consumeEvent(event: AboutTheAppState?, eventToConsumeCallback: (currentEvent: AboutTheAppState) -> Unit) =
        eventQueue.consumeEvent(event, eventToConsumeCallback)

    override fun setState(newState: HelpAndSupportState) {
        stateStore.setState(newState)
    }

    fun updateState(function: (HelpAndSupportState) -> HelpAndSupportState) {
        stateStore.update(function)
    }

    fun dispatchAction(action: ChargerEvsaTraAction) {
        when (action) {
            is ChargerEvsaTraAction.PinRequiredToggled -> setPinRequiredFlag(action.value)
            is ChargerEvsaTraAction.EnabledToggled -> setEnabledFlag(action.value)
            is ChargerEvsaTraAction.SearchTextUpdated -> updateSearchText(action.value)
            is ChargerEvsaTraAction.SearchTextSubmitted -> onSearchTextChanged(action.value)
            is ChargerEvsaTraAction.SaveClicked -> submitConfig()
            is ChargerEvsaTraAction.CloseClicked -> resetEvsaTra(action.value)
            ChargerEvsaTraAction.V2HMaxCurrentFocusTaken -> onV2HMaxCurrentFocusTaken()
            ChargerEvsaTraAction.MarkFocusTaken -> markFocusTaken()
            ChargerEvsaTraAction.MarkFocusReleased -> markFocusReleased()
        }
    }

    private fun setPinRequiredFlag(value: Boolean) {
        updateState { it.copy(configuration = it.configuration.copy(pinRequired = value)) }
    }

    private fun setEnabledFlag(value: Boolean) {
        updateState { it.copy(configuration = it.configuration.copy(enabled = value)) }
    }

    private fun updateSearchText(value: String) {
        updateState { it.copy(configuration = it.configuration.copy(searchText = value)) }
    }

    /**
     * An empty submission takes the configuration's defaultSearchText, so "" becomes that default
     * while "abc" stays "abc". A valid result is shown as Loaded with the current read-only flag,
     * and an invalid one as Default.
     */
    private fun onSearchTextChanged(value: String) {
        val state = state().value.configuration
        val searchText = if (value.isEmpty()) state.defaultSearchText else value
        val config = state.copy(searchText = searchText)
        if (config.isValid) {
            emitReadOnlyState(config)
        } else {
            emitDefaultState(config)
        }
    }

    /**
     * The state first switches to Valid with the unmerged configuration. Validation and saving
     * then use the merged one, so switching the feature off saves the last loaded settings with
     * enabled set to false instead of the edited fields.
     */
    private fun submitConfig() {
        emitValidState(state().value.configuration)
        val config = mergeWithCachedConfig(state().value.configuration)
        if (config.isValid) {
            saveEvsaTra(config)
        } else {
            emitDefaultState(config)
        }
    }

    // A disabled configuration falls back to the last loaded one, switched off
    private fun mergeWithCachedConfig(config: EvsaTraUiConfig): EvsaTraUiConfig {
        // An enabled input is returned as is; a disabled input is also returned unchanged when
        // nothing has been loaded yet.
        return config.takeIf { it.enabled } ?: evsaTraConfig?.copy(enabled = false) ?: config
    }

    /**
     * Only a true argument records a close in the tracker, but every call sends Close; the
     * accepted-save path uses the default false.
     */
    private fun resetEvsaTra(showSuccess: Boolean = false) {
        if (showSuccess) {
            tracker.trackClose()
        }
        sendEvent(AboutTheAppState.Close)
    }

    /**
     * The PIN requirement is queried again on each focus. The prompt is sent only when a PIN is
     * required and markFocusTaken has not set the flag since the last release.
     */
    private fun onV2HMaxCurrentFocusTaken() {
        viewModelScope.launch {
            val requirePin = isInstallerPinRequired()
            if (requirePin && !isV2hFocusTaken) {
                sendEvent(AboutTheAppState.ShowInstallerPin)
            }
        }
    }

    private fun resetState() {
        setState(HelpAndSupportState.initial())
    }

    private fun emitDefaultState(configuration: EvsaTraUiConfig) {
        setState(HelpAndSupportState(HelpAndSupportEvent.Default, configuration))
    }

    private fun emitValidState(configuration: EvsaTraUiConfig) {
        setState(HelpAndSupportState(HelpAndSupportEvent.Valid, configuration))
    }

    private fun emitReadOnlyState(configuration: EvsaTraUiConfig) {
        setState(HelpAndSupportState(HelpAndSupportEvent.Loaded(isReadOnlySupported), configuration))
    }

    private fun emitSaveCompleted() {
        sendEvent(AboutTheAppState.LoadError)
    }

    private fun emitSaveError() {
        sendEvent(AboutTheAppState.SaveError)
    }

    private fun emitSaveRejected() {
        sendEvent(AboutTheAppState.SaveRejected)
    }

    private fun onGetSyroLiaError() {
        emitSaveCompleted()
    }

    private fun onGetEvsaTraError(error: AppError) {
        tracker.trackLoadError(error)
        emitSaveCompleted()
    }

    /**
     * The SyroLia status is fetched only after the configuration has loaded, because the mapper
     * needs both to build the UI configuration.
     */
    private fun onGetEvsaTraSuccess(access: AccessInfo) {
        viewModelScope.launch {
            when (val result = getSyroLia()) {
                is Outcome.Success -> handleSafetyDischargeUpdateStatus(access, result.value)
                is Outcome.Failure -> onGetSyroLiaError()
            }
        }
    }

    /**
     * Acceptance is read from the AccessInfo that was sent, because the success value of the call
     * is not used. An accepted save closes the screen, and any other sends SaveRejected.
     */
    private fun onSaveEvsaTraSuccess(access: AccessInfo) {
        tracker.trackSaveSuccess(access)
        if (access.isAccepted) {
            resetEvsaTra()
        } else {
            emitSaveRejected()
        }
    }

    private fun onSaveEvsaTraError(error: AppError) {
        tracker.trackSaveError(error)
        emitSaveError()
    }

    private fun markFocusTaken() {
        isV2hFocusTaken = true
    }

    /**
     * Clearing the flag lets the next V2H max current focus prompt for the PIN again.
     */
    private fun markFocusReleased() {
        isV2hFocusTaken = false
        sendEvent(AboutTheAppState.FocusReleased)
    }

    /**
     * The state returns to its initial value before the request starts, so the screen begins from
     * that value while loading.
     */
    private fun loadEvsaTra() {
        resetState()
        viewModelScope.launch {
            when (val result = getEvsaTraConfig()) {
                is Outcome.Success -> onGetEvsaTraSuccess(result.value)
                is Outcome.Failure -> onGetEvsaTraError(result.error)
            }
        }
    }

    private fun checkIfIsReadOnlySupported() {
        viewModelScope.launch {
            // True only for a result whose getOrNull value equals Available(true); any other
            // value, including null, leaves the flag false.
            isReadOnlySupported =
                checkEvsaTraConfigAvailability().getOrNull() == FeatureAvailability.Available(true)
        }
    }

    private fun saveEvsaTra(config: EvsaTraUiConfig) {
        viewModelScope.launch {
            // The configuration is mapped once, and that same AccessInfo is both sent and handed
            // to the success handler.
            val access = EvsaTraConfigMapper.toAccessInfo(config)
            when (val result = setEvsaTraConfig(access)) {
                is Outcome.Success -> onSaveEvsaTraSuccess(access)
                is Outcome.Failure -> onSaveEvsaTraError(result.error)
            }
        }
    }

    private fun handleSafetyDischargeUpdateStatus(
        access: AccessInfo,
        safetyDischargeStatus: PrivorioSyroLia,
    ) {
        updateSafetyDischargeStatus(access, safetyDischargeStatus)
    }

    private fun updateSafetyDischargeStatus(
        access: AccessInfo,
        safetyDischargeStatus: PrivorioSyroLia,
    ) {
        viewModelScope.launch {
            val configuration = EvsaTraConfigMapper.toUiConfig(access, safetyDischargeStatus)
            // Caching here is what lets a later save with the feature switched off fall back to
            // these loaded settings.
            evsaTraConfig = configuration
            emitReadOnlyState(configuration)
        }
    }
}
