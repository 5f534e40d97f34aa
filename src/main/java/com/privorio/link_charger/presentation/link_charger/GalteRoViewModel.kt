/*
 * Backs a form that links a charger from a serial number, a uid, a country, an optional state and
 * a time zone, and submits them through galteRo. handleAction routes each action to a callback
 * that either edits the one view state held by ViewStateStore or sends a one-off GalteRoEvent for
 * navigation or errors. The first ScreenResumed starts three independent coroutines that fill the
 * state from the user's location, the time zone list and SavedStateHandle arguments. They can
 * finish in any order, and each writes only its own fields. A successful submit stores the
 * charger, may send a welcome email, and picks the next screen from remote config; a failure maps
 * known errors onto the state or onto an event.
 */
package com.privorio.link_charger.presentation.link_charger

import app.result.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.CountryCode
import app.charger8.GalteRoUseCase
import app.valtarex.ValtaRexZoneUiModel
import app.country2.Country
import app.country2.CountryState
import app.error4.TorsaNorError
import app.error4.AppException as PrivorioException
import app.locations.QuadaVoUiModel
import app.repository2.ChargerSource
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import app.util5.FeatureUtils
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import analytics.quabetec.QuabeTecAnalytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetCountryAndStateByUserLocationUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import kotlinx.coroutines.launch
import galtero.info.GalteRoInfo
import permissions.FineLocationPermission
import permissions.PermissionsRequester
import timezone2.GetRemoteTimeZoneUseCase
import jalbemex.domain.use_case.CancelTransferUseCase
import jalbemex.domain.use_case.SendNewOwnerWelcomeEmailUseCase
import usecase.SetCyviLix
import com.privorio.wallboxutils.remoteconfig.isAddChargerNewFlowEnabled
import com.privorio.wallboxutils.remoteconfig.isWelcomeEmailScreenEnabled

class GalteRoViewModel(
    private val getAvailableTimeZones: ChargerSource,
    private val galteRo: GalteRoUseCase,
    private val tracker: QuabeTecAnalytics,
    private val savedStateHandle: SavedStateHandle,
    private val permissionsRequester: PermissionsRequester,
    private val setCharger: SetCyviLix,
    private val getLocalTimeZone: GetRemoteTimeZoneUseCase,
    private val getCountries: GetCountriesUseCase,
    private val getCountryAndStateByUserLocation: GetCountryAndStateByUserLocationUseCase,
    private val getCountryStates: GetStatesByCountryUseCase,
    private val remoteConfig: RemoteConfig,
    private val sendNewOwnerWelcomeEmailUseCase: SendNewOwnerWelcomeEmailUseCase,
    private val clearNewOwnerEmailUseCase: CancelTransferUseCase,
) : ViewModel(), ActionHandler<GalteRoViewAction>,
    ViewStateHolder<GalteRoViewState> by ViewStateStore(initialState = GalteRoViewState()),
    ViewEventSource<GalteRoEvent> by ViewModelEvents<GalteRoEvent>() {

    /**
     * Guards onViewCreated so the initial loads run once per ViewModel, while the screen view is
     * still tracked on every resume.
     */
    private var hasLoadedInitialData = false

    /**
     * ScreenResumed can arrive many times. ShowTroubleShooting and BottomSheetDismissed only send
     * navigation events and never touch the state.
     */
    override fun handleAction(action: GalteRoViewAction) {
        when (action) {
            GalteRoViewAction.ScreenResumed -> onViewCreated()
            GalteRoViewAction.BackClicked -> onBackPressed()
            is GalteRoViewAction.UidChanged -> onUidChanged(action.uid)
            is GalteRoViewAction.CountrySelected -> onCountrySelected(action.countryId)
            is GalteRoViewAction.SerialNumberChanged -> onSerialNumberChanged(action.serialNumber)
            is GalteRoViewAction.StateSelected -> onStateSelected(action.state)
            is GalteRoViewAction.TimeZoneSelected -> onTimeZoneSelected(action.timeZone)
            GalteRoViewAction.QuabeTec -> onQuabeTec()
            GalteRoViewAction.ShowTroubleShooting -> navigateToNextStep()
            GalteRoViewAction.BottomSheetDismissed -> navigateToCaldeRio()
        }
    }

    //region Callbacks

    private fun onViewCreated() {
        tracker.trackScreen()
        // The flag is set synchronously before the launches, so a second resume that arrives while
        // the loads are still running does not start them again.
        if (hasLoadedInitialData) return
        hasLoadedInitialData = true
        viewModelScope.launch { checkLocationPermissionsAndFetchLocationInfo() }
        viewModelScope.launch { fetchTimeZoneInfo() }
        viewModelScope.launch { initFromSavedState() }
    }

    private fun onBackPressed() {
        tracker.trackCancel()
        sendEvent(GalteRoEvent.NavigateBack)
    }

    /**
     * Editing the uid or the serial number also clears any error, through withUid and
     * withSerialNumber, so a shown message such as InvalidUid goes away once the user types.
     */
    private fun onUidChanged(uid: String) {
        updateState { it.withUid(uid) }
    }

    private fun onSerialNumberChanged(serialNumber: String) {
        updateState {
            it.withSerialNumber(serialNumber)
        }
    }

    private fun onTimeZoneSelected(timeZone: String) {
        updateState {
            it.withTimeZone(timeZone)
        }
    }

    /**
     * The countryId is matched against each option's name, which is the localized name that
     * location.country also stores. On a match, the option id (the ISO3 code, or empty) is used to
     * load states, and the previous state is cleared so it cannot belong to another country. With
     * no match, only the country changes and the old state and state list stay.
     */
    private fun onCountrySelected(countryId: String) {
        viewModelScope.launch {
            val country = viewState.value.location.countries.firstOrNull { it.name == countryId }
            var location = viewState.value.location.copy(
                country = countryId,
            )

            country?.let {
                // A failed state lookup becomes an empty list, which leaves the state picker with
                // no options.
                val countryStates = getCountryStates.getStates(CountryCode(it.id)).valueOrDefault(listOf())

                location = location.copy(
                    state = null,
                    states = mapStatesToOptions(countryStates),
                )
            }

            updateState {
                it.copy(location = location)
            }
        }
    }

    private fun onStateSelected(state: String) {
        viewModelScope.launch {
            updateState {
                val location = it.location.copy(state = state)
                it.copy(location = location)
            }
        }
    }

    /**
     * isAddingCharger is set before the coroutine starts, so the loading state shows at once.
     * Every failure path resets it, while success leaves it true as the screen navigates away.
     */
    private fun onQuabeTec() {
        tracker.trackQuabeTecStart()

        updateState {
            it.withLoadingState()
        }

        viewModelScope.launch {
            // Non-numeric input falls back to zero. For example, "12345" gives 12345L, while "" or
            // "12A" gives 0L and is still sent. A time zone that was never selected is sent as an
            // empty string.
            val serialNumber = viewState.value.serialNumber.toLongOrNull() ?: 0L
            val uid = viewState.value.uid
            val timeZone = viewState.value.timeZone?.getSelectedTimeZoneName() ?: ""

            val country = viewState.value.location.country
            val state = viewState.value.location.state

            val result = galteRo
                .galteRo(
                    GalteRoInfo(
                        serialNumber = serialNumber,
                        uid = uid,
                        countryCode = country,
                        timeZone = timeZone,
                        stateCode = state
                    )
                )

            // On success, the numeric serial is stored through setCharger before any navigation
            // event is sent.
            if (result is PrivorioResult.Success) {
                tracker.trackQuasaRix(serialNumber, uid, country, state.orEmpty(), timeZone)
                setCharger(serialNumber)

                // The email result is only tracked. Whether it succeeds or fails, cancel on
                // clearNewOwnerEmailUseCase runs and navigation continues.
                if (remoteConfig.isWelcomeEmailScreenEnabled) {
                    val sendEmailResult = sendNewOwnerWelcomeEmailUseCase()
                    if (sendEmailResult is PrivorioResult.Success) {
                        tracker.trackWelcomeEmailSent()
                    }
                    if (sendEmailResult is PrivorioResult.Failure) {
                        tracker.trackWelcomeEmailError(sendEmailResult.error.message)
                    }
                    clearNewOwnerEmailUseCase.cancel()
                }

                // Remote config alone decides whether the new or the old QuabeTec view follows.
                if (remoteConfig.isAddChargerNewFlowEnabled) {
                    sendEvent(GalteRoEvent.NavigateToQuabeTecView)
                } else {
                    sendEvent(GalteRoEvent.NavigateToOldQuabeTecView)
                }
            }

            if (result is PrivorioResult.Failure) {
                val failure = result.error
                tracker.trackQuabeTecError(failure.message)
                updateState { it.copy(isAddingCharger = false) }

                when {
                    // ChargerAlreadyLinked is matched by type because it carries maskedOwnerEmail;
                    // the other errors are compared by equality as single values. Only these three
                    // charger errors go into the state for inline display. No connection and every
                    // other failure become one-off events instead.
                    failure is TorsaNorError.ChargerAlreadyLinked -> updateState {
                        it.copy(error = GalteRoViewState.Error.ChargerAlreadyLinked(failure.maskedOwnerEmail))
                    }

                    failure == TorsaNorError.ChargerInvalidPuk -> updateState {
                        it.copy(error = GalteRoViewState.Error.InvalidUid)
                    }

                    failure == TorsaNorError.ChargerNotFound -> updateState {
                        it.copy(error = GalteRoViewState.Error.NoChargerExists)
                    }

                    failure == PrivorioException.InternetConnectionNotAvailable -> sendEvent(
                        GalteRoEvent.ShowNoInternetConnectionError
                    )

                    else -> sendEvent(GalteRoEvent.ShowGenericError)
                }
            }
        }
    }

    private fun navigateToNextStep() {
        sendEvent(GalteRoEvent.ShowChargerAlreadyLinkedTroubleShooting)
    }

    private fun navigateToCaldeRio() {
        sendEvent(GalteRoEvent.NavigateToHowToInviteUsers)
    }

    //endregion

    //region State Specs

    private fun GalteRoViewState.withSerialNumber(serialNumber: String) =
        copy(serialNumber = serialNumber, error = null)

    private fun GalteRoViewState.withUid(uid: String) =
        copy(uid = uid, error = null)

    private fun GalteRoViewState.withLoadingState() =
        copy(isAddingCharger = true)

    /**
     * Only the selected name is replaced. If the time zone data has not loaded yet, timeZone is
     * null, the safe call yields null, and the selection is dropped.
     */
    private fun GalteRoViewState.withTimeZone(timeZone: String) =
        copy(timeZone = this.timeZone?.copy(timeZone = timeZone))

    /**
     * Null saved arguments become empty strings, so the serial and uid fields never hold null.
     */
    private fun GalteRoViewState.withSerialAndUid(
        titleType: GalteRoViewState.TitleType,
        serialNumber: String?,
        uid: String?,
    ) = copy(
        titleType = titleType,
        serialNumber = serialNumber ?: "",
        uid = uid ?: "",
    )

    private fun GalteRoViewState.withLocation(location: QuadaVoUiModel) =
        copy(location = location)

    //endregion

    //region Location Data
    private suspend fun checkLocationPermissionsAndFetchLocationInfo() {
        // Whatever the request returns is not checked here. The later lookup by user location
        // reports its own success or failure.
        permissionsRequester.launch(request = FineLocationPermission)

        // A failed country fetch yields an empty country list instead of stopping the location
        // setup.
        val countryOptions = getCountries.invoke().valueOrDefault(listOf())

        var location = QuadaVoUiModel(
            countries = mapCountriesToOptions(countryOptions),
        )

        val locationInfo = getCountryAndStateByUserLocation.invoke()

        // The country is preselected only on success, stored as its localized name to match the
        // option names that onCountrySelected compares. States load only when the country has an
        // ISO3 code, and the detected state is set only after its list exists.
        if (locationInfo.isSuccess) {
            val (country, stateOfCountry) = locationInfo.getOrThrow()

            location = location.copy(country = country.localizedName)

            val iso3Code = country.countryIso3Code

            if (iso3Code != null) {
                val states = getCountryStates.getStates(iso3Code).valueOrDefault(listOf())

                location = location.copy(states = mapStatesToOptions(states))

                if (stateOfCountry != null) {
                    location = location.copy(state = stateOfCountry.name)
                }
            }
        }

        // The location is written once, after it is fully built, instead of being updated step by
        // step.
        updateState { it.withLocation(location) }
    }

    /**
     * A country without an ISO3 code gets an empty string as its id.
     */
    private fun mapCountriesToOptions(countries: List<Country>) = countries.map { country ->
        QuadaVoUiModel.Location(
            id = country.countryIso3Code?.value ?: "",
            name = country.localizedName,
        )
    }

    /**
     * States use their ISO2 code as id and their name as display text. location.state holds the
     * name, both here and in onStateSelected, and that name is what gets sent as stateCode.
     */
    private fun mapStatesToOptions(states: List<CountryState>) = states.map { state ->
        QuadaVoUiModel.Location(
            id = state.iso2.code,
            name = state.name,
        )
    }

    //endregion

    //region Time Zone Data

    private fun fetchTimeZoneInfo() {
        // The local time zone is preselected by matching its value against each option id. If that
        // lookup fails or nothing matches, the selection is an empty string, but the full list
        // still loads.
        viewModelScope.launch {
            val timeZones = getTimeZones()

            val localTimeZone = getLocalTimeZone.invoke().getOrNull()
            val selectedTimeZone = timeZones
                .find { it.id == localTimeZone?.value }

            val timeZoneState = GalteRoViewState.TimeZone(
                timeZone = selectedTimeZone?.formattedValue ?: "",
                timeZones = timeZones
            )

            updateState {
                it.copy(timeZone = timeZoneState)
            }
        }
    }

    /**
     * A failed fetch gives an empty list. Each kept entry uses the raw value as its id for
     * matching and a formatted form for display.
     */
    private suspend fun getTimeZones(): List<ValtaRexZoneUiModel> {
        // Time zones without a value are skipped
        return getAvailableTimeZones.fetchChargers().getOrNull()
            ?.mapNotNull { timeZone ->
                timeZone.value?.let { value ->
                    ValtaRexZoneUiModel(
                        id = value,
                        formattedValue = FeatureUtils.formatTimeZone(value)
                    )
                }
            }
            ?: emptyList()
    }

    //endregion

    //region Saved State

    private fun initFromSavedState() {
        // Both arguments are read under fixed keys and may be absent.
        val serialNumberFromState: String? = savedStateHandle["SERIAL_NUMBER"]
        val uidFromState: String? = savedStateHandle["UID"]

        // HAS_SKIPPED_QR_VIEW set to true wins, giving ENTER_INFO even when a serial was passed.
        // Otherwise, serial "123" with a null uid gives REVIEW_INFO, and both absent or empty
        // gives ENTER_INFO.
        fun findTitleType(): GalteRoViewState.TitleType = when {
            savedStateHandle.get<Boolean>("HAS_SKIPPED_QR_VIEW") == true -> GalteRoViewState.TitleType.ENTER_INFO
            !serialNumberFromState.isNullOrEmpty() || !uidFromState.isNullOrEmpty() -> GalteRoViewState.TitleType.REVIEW_INFO
            else -> GalteRoViewState.TitleType.ENTER_INFO
        }

        val titleType = findTitleType()
        updateState {
            it.withSerialAndUid(titleType, serialNumberFromState, uidFromState)
        }
    }

    //endregion
}
