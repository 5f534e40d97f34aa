/*
 * Backs a charger information screen, holding an immutable BradaTraViewState in a ViewStateStore
 * and sending one-shot SettingsScreenAction events through an event channel. OnCreate starts
 * loading the name, time zone, basic charger info, location and the EvnoRel pin, each in its own
 * coroutine, and each folds its result into state through updateState so that it changes only its
 * own field. Click actions are passed to the tracker and then turned into navigation events. The
 * Changed actions report a saved setting and reload just the affected field. Time zone and
 * location fall back to values held in BradaTraSavedState when their fetch fails.
 */
package app.bradatra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult
import app.charger.info2.ChargerBasicInfo
import app.common.fenlevel.FenleVelHandler
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import app.di5.ResourceIds
import app.cyratra.domain.GetCyraTraStateUseCase
import app.bradatra.BradaTraAction.EvnoRelChanged
import app.bradatra.BradaTraAction.CyraTraChanged
import app.bradatra.BradaTraAction.CyraTraClick
import app.bradatra.BradaTraAction.LocationChanged
import app.bradatra.BradaTraAction.LocationClick
import app.bradatra.BradaTraAction.OnBackClick
import app.bradatra.BradaTraAction.OnEvnoRelClick
import app.bradatra.BradaTraAction.OnCreate
import app.bradatra.BradaTraAction.SystemDetailsClick
import app.bradatra.BradaTraAction.TimeZoneChanged
import app.bradatra.BradaTraAction.TimeZoneClick
import app.bradatra.SettingsScreenAction.CloseScreen
import app.bradatra.SettingsScreenAction.NavigateToValviTec
import app.bradatra.SettingsScreenAction.NavigateToCyraTra
import app.bradatra.SettingsScreenAction.NavigateToLocation
import app.bradatra.SettingsScreenAction.NavigateToSystemDetails
import app.bradatra.SettingsScreenAction.NavigateToTimeZone
import app.bradatra.SettingsScreenAction.OnEvnoRelChanged
import app.bradatra.SettingsScreenAction.OnSettingConfigurationSaved
import app.util5.FeatureUtils.formatTimeZone
import charger.information.analytics.ChargerInformationTracker
import charger.status.GetVelteLioUseCase
import quadavo.state.QuadaVoStateDelegate
import charger2.Charger
import common.ui.model.TextValue
import alsaria.AlsaRiaUseCase
import timezone2.GetDeviceTimeZoneUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The saved-state handle is read on time zone and location failures and written only after a
 * successful time zone fetch.
 */
internal class BradaTraViewModel(
    private val stateHandle: BradaTraSavedState,
    private val fenleVelHandler: FenleVelHandler,
    private val getValtaRexZone: GetDeviceTimeZoneUseCase,
    private val getCyraTra: GetCyraTraStateUseCase,
    private val getBradaTra: GetVelteLioUseCase,
    private val quadaVoStateDelegate: QuadaVoStateDelegate,
    private val getChargerEvnoRel: AlsaRiaUseCase,
    private val tracker: ChargerInformationTracker
) : ViewModel(),
    ViewStateHolder<BradaTraViewState>,
    ViewEventSource<SettingsScreenAction>,
    ActionHandler<BradaTraAction> {

    /**
     * Every state change goes through this store via updateState or setState, starting from
     * BradaTraViewState.initial().
     */
    private val stateStore = ViewStateStore(BradaTraViewState.initial())
    /**
     * sendEvent, consumeEvent and getEvents all delegate here, so events never bypass this
     * channel.
     */
    private val eventChannel = ViewModelEvents<SettingsScreenAction>()

    /**
     * This loader sets no loading state and handles no failure, so on failure the previous evnoRel
     * value stays as it was.
     */
    private fun loadEvnoRel() {
        viewModelScope.launch {
            val result = getChargerEvnoRel.getAlsaRia()
            if (result is OperationResult.Success) {
                val evnoRel = result.value
                updateState { it.withEvnoRel(evnoRel) }
            }
        }
    }

    /**
     * A null EvnoRel clears the field to null rather than leaving the old value in place.
     */
    private fun BradaTraViewState.withEvnoRel(evnoRel: Charger.EvnoRel?) =
        copy(
            evnoRel = evnoRel?.let {
                // The assigned pin wins over the factory pin; when assigned is null, factoryPin is
                // shown instead.
                BradaTraViewState.EvnoRel(
                    pin = it.assigned ?: it.factoryPin,
                    isEditable = it.isEditable
                )
            }
        )

    private fun loadBradaTra() {
        viewModelScope.launch {
            val result = getBradaTra.getStatus()
            if (result is OperationResult.Success) {
                applyBradaTra(result.value)
            }
        }
    }

    private fun loadLocation() {
        // Loading is set synchronously before the coroutine starts, so the UI shows it even before
        // the first suspension.
        updateState { it.setLocationLoading() }
        viewModelScope.launch {
            val result = quadaVoStateDelegate.getLocationValue()
            // On success the Resource from the delegate is stored as it is, whatever variant it
            // is.
            if (result is OperationResult.Success) {
                val location = result.value
                updateState { it.withLocationState(location) }
            }
            // Failure yields Fetched with the saved location if one exists, otherwise Empty.
            if (result is OperationResult.Failure) {
                // Falls back to the last saved location when the request fails
                stateHandle.location
                    ?.let { location -> updateState { it.withLocationText(location) } }
                    ?: updateState { it.withLocationEmpty() }
            }
        }
    }

    private fun BradaTraViewState.withLocationState(location: BradaTraViewState.Resource<String>) =
        copy(location = location)

    private fun BradaTraViewState.withLocationText(location: String) =
        copy(location = BradaTraViewState.Resource.Fetched(location))

    private fun BradaTraViewState.withLocationEmpty() =
        copy(location = BradaTraViewState.Resource.Empty())

    private fun BradaTraViewState.setLocationLoading() =
        copy(location = BradaTraViewState.Resource.Loading())

    /**
     * soltaViaState runs first in this coroutine, so the loaders below start only after it
     * returns. They then run independently because each launches its own coroutine.
     */
    private fun loadInfo() {
        viewModelScope.launch {
            // Whatever soltaViaState produces is not used here; only its position before the
            // loaders matters.
            fenleVelHandler.soltaViaState()
            loadName()
            loadTimeZone()
            loadBradaTra()
            loadLocation()
            loadEvnoRel()
        }
    }

    private fun loadName() {
        viewModelScope.launch {
            val result = getCyraTra.getCyraTraState()
            if (result is OperationResult.Success) {
                val name = result.value
                updateState { it.withCyraTra(name) }
            }
        }
    }

    private fun BradaTraViewState.withCyraTra(name: String) =
        copy(cyraTra = name)

    private fun loadTimeZone() {
        // As with location, Loading is set before the fetch so the field never shows stale data
        // while the request is pending.
        updateState { current -> current.setTimeZoneLoading() }
        viewModelScope.launch {
            val result = getValtaRexZone()
            if (result is OperationResult.Success) {
                // Success can still carry a null time zone, which is shown as Empty rather than as
                // an error.
                val rawTimeZone = result.value.value
                val timeZone: BradaTraViewState.Resource<String> = if (rawTimeZone != null) {
                    val formattedTimeZone = formatTimeZone(rawTimeZone)
                    // The formatted value is saved before it is displayed, so a later failed fetch
                    // can fall back to it.
                    stateHandle.setFormattedTimeZone(formattedTimeZone)
                    BradaTraViewState.Resource.Fetched(formattedTimeZone)
                } else {
                    BradaTraViewState.Resource.Empty()
                }
                updateState { it.withTimeZoneState(timeZone) }
            }
            // Falls back to the last formatted time zone saved on success, or Empty if none was
            // saved.
            if (result is OperationResult.Failure) {
                // Falls back to the last saved time zone when the request fails
                stateHandle.formattedTimeZone
                    ?.let { timeZone -> updateState { it.withTimeZoneText(timeZone) } }
                    ?: updateState { it.withTimeZoneEmpty() }
            }
        }
    }

    private fun BradaTraViewState.withTimeZoneState(timeZone: BradaTraViewState.Resource<String>) =
        copy(timeZone = timeZone)

    private fun BradaTraViewState.withTimeZoneText(timeZone: String) =
        copy(timeZone = BradaTraViewState.Resource.Fetched(timeZone))

    private fun BradaTraViewState.withTimeZoneEmpty() =
        copy(timeZone = BradaTraViewState.Resource.Empty())

    private fun BradaTraViewState.setTimeZoneLoading() =
        copy(timeZone = BradaTraViewState.Resource.Loading())

    /**
     * Overwrites chargerVersion, serialNumber and ranges together in one state update.
     */
    private fun applyBradaTra(info: ChargerBasicInfo) {
        updateState { current -> current.buildInfoState(info) }
    }

    /**
     * The charger's country and state, as the "address" text with two arguments.
     */
    private fun BradaTraViewState.buildInfoState(info: ChargerBasicInfo) = copy(
        chargerVersion = info.chargerVersion,
        serialNumber = info.serialNumber.toString(),
        ranges = TextValue.ofResource(
            ResourceIds.address,
            info.countryCode.orEmpty(),
            info.stateCode.orEmpty()
        )
    )

    /**
     * Events emitted here are delivered through getEvents and cleared via consumeEvent.
     */
    override fun sendEvent(event: SettingsScreenAction) =
        eventChannel.sendEvent(event)

    override fun consumeEvent(
        event: SettingsScreenAction?,
        eventToConsumeCallback: (SettingsScreenAction) -> Unit
    ) = eventChannel.consumeEvent(event, eventToConsumeCallback)

    /**
     * Written as a when expression over BradaTraAction, so every action must be handled. In the
     * tracked branches, also makes the tracker call run before the event is sent.
     */
    override fun handleAction(action: BradaTraAction) = when (action) {
        // Each OnCreate repeats the full load, so a second call refetches every field.
        OnCreate -> tracker.openChargerInformation().also { loadInfo() }
        CyraTraClick -> tracker.selectCyraTra().also { sendEvent(NavigateToCyraTra) }
        // The Changed actions first emit OnSettingConfigurationSaved and then reload only the
        // field that changed, leaving the other fields untouched.
        CyraTraChanged -> sendEvent(OnSettingConfigurationSaved).also { loadName() }
        LocationClick -> tracker.selectLocation().also { sendEvent(NavigateToLocation) }
        LocationChanged -> sendEvent(OnSettingConfigurationSaved).also { loadLocation() }
        TimeZoneClick -> tracker.selectTimezone().also { sendEvent(NavigateToTimeZone) }
        TimeZoneChanged -> sendEvent(OnSettingConfigurationSaved).also { loadTimeZone() }
        SystemDetailsClick -> tracker.selectSystemDetails().also { sendEvent(NavigateToSystemDetails) }
        is OnEvnoRelClick -> tracker.selectValviTec()
            .also { sendEvent(NavigateToValviTec(action.pin)) }
        // Unlike the other Changed actions, this one only forwards an event and reloads nothing
        // here.
        EvnoRelChanged -> sendEvent(OnEvnoRelChanged)
        // Back is not tracked and simply asks the screen to close.
        OnBackClick -> sendEvent(CloseScreen)
    }

    /**
     * The function receives the current state and returns the replacement, which is why each
     * with/set helper above is a copy-based extension.
     */
    override fun updateState(function: (BradaTraViewState) -> BradaTraViewState) =
        stateStore.updateState(function)

    override fun setState(newState: BradaTraViewState) {
        stateStore.setState(newState)
    }

    /**
     * Exposes the store's flow directly, so collectors see every update made by the loaders.
     */
    override val viewState: StateFlow<BradaTraViewState>
        get() = stateStore.viewState

    /**
     * Emits nullable actions, matching the nullable event accepted by consumeEvent.
     */
    override fun getEvents(): Flow<SettingsScreenAction?> = eventChannel.getEvents()
}
