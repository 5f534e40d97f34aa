/*
 * Drives a country, state and time zone picker: configure stores the feature flags and starts
 * loading, then the repository, the admin area lookup and the charger and time zone use cases
 * report back through callbacks that update LocationPickerView. Country and state lists and the
 * current country and state selection live in LocationRepository; this presenter holds only the
 * chosen time zone, the flags and whether the location lookup picked a country. Most steps run in
 * coroutines launched on the given scope and chain further launches, so view updates arrive
 * asynchronously. configure must be called first, because the loaders read the flags it sets.
 */
package com.privorio.commons.presentation.location_picker

import app.charger8.AdminAreaLookup
import privorio.Availability2 as Availability
import app.charger2.ChargerFacade
import app.charger13.ChargerProvider
import app.country2.Country
import app.country2.CountryState
import timezone2.GetDeviceTimeZoneUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.address.LocationAddress
import app.repository2.ChargerSource
import app.result.OperationResult as PrivorioResult
import timezone3.TimeZoneId
import app.ralrofen.TimeZoneModel
import app.ralrofen.indexOfTimeZone
import app.disconnect.GetUserCountryUseCase
import app.util5.FeatureUtils

class PrivorioLocationPickerPresenter(
    private val view: LocationPickerView,
    private val coroutineScope: CoroutineScope,
    private val locationPicker: LocationRepository,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val getAddressByLocationUseCase: AdminAreaLookup,
    private val getValtaRexZoneUseCase: GetDeviceTimeZoneUseCase,
    private val getAvailableTimeZonesUseCase: ChargerSource,
    private val chargerProvider: ChargerProvider
) {
    /**
     * When true, configure skips all country and state loading and only the time zone picker is
     * set up.
     */
    private var onlyTimeZone: Boolean = false
    /**
     * Set by the time zone loader and by onTimeZoneSelected; stays null until one of them runs, or
     * if the loader's index is outside the list.
     */
    var selectedTimeZone: TimeZoneModel? = null
        private set
    private var withState: Boolean = false
    private var withGeoLocation: Boolean = false

    /**
     * Set to true only in the location lookup callback, even when no country matches the reported
     * code, and never reset.
     */
    private var countryStateSelected: Boolean = false
    private var withTimeZone: Boolean = false

    val selectedCountry: Country?
        get() = locationPicker.selectedCountry

    val selectedState: CountryState?
        get() = locationPicker.selectedState

    val isCountryStateSelected: Boolean
        get() = countryStateSelected

    private fun showCountries(onCountriesLoaded: () -> Unit) {
        view.setCountries(locationPicker.countries)
        view.enableCountryPicker()
        onCountriesLoaded()
    }

    private fun setupTimeZonePicker() {
        // The picker is hidden only when both time zone flags are false.
        if (!withTimeZone && !onlyTimeZone) {
            view.hideTimeZonePicker()
        } else {
            // We need to check the availability of the Charger Time Zone in order to show or
            // not the spinner picker
            val charger = chargerProvider.currentCharger
            if (charger != null) {
                // Launches the charger availability check, which loads the time zones itself when
                // the charger reports them available and hides the picker otherwise.
                val supportTimezone = checkTimeZonesFeatureAvailability(charger)
                if (supportTimezone == null) {
                    loadTimeZones()
                }
            } else {
                loadTimeZones()
            }
        }
    }

    private fun loadAvailableTimeZonesForCharger(timeZone: TimeZoneId?) = coroutineScope.launch {
        when (val result = getAvailableTimeZonesUseCase.fetchChargers()) {
            is PrivorioResult.Failure -> {
                view.hideTimeZonePicker()
            }
            is PrivorioResult.Success -> {
                // Entries whose value is null are dropped, so list positions refer to the filtered
                // list, not the fetched one.
                val timeZoneModels = result.value.mapNotNull {
                    it.value?.let { model ->
                        TimeZoneModel(model, FeatureUtils.formatTimeZone(model))
                    }
                }
                var selectedIndex = timeZoneModels.indexOfTimeZone(timeZone?.value)
                // A result of 0 triggers a second lookup with the JVM default TimeZone id, and
                // that second result is used whatever it is.
                if (selectedIndex == 0) {
                    selectedIndex = timeZoneModels.indexOfTimeZone(java.util.TimeZone.getDefault().id)
                }

                // getOrNull leaves the selection null for an out-of-range index, for example when
                // every entry was dropped and the list is empty.
                selectedTimeZone = timeZoneModels.getOrNull(selectedIndex)
                view.setTimeZones(timeZoneModels)
                view.setSelectedTimeZoneIndex(selectedIndex)
            }
        }
    }

    private fun loadCountries(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        coroutineScope.launch {
            // withState is passed on to the repository; on success the full country list is shown
            // and the states are loaded with the first state preselected, because no address is
            // given.
            locationPicker.detectGeolocation(withState) { result ->
                result.fold(
                    onSuccess = {
                        showCountries(onSuccess)
                        loadStatesIfNeeded { selectStateFromAddress(null) }
                    },
                    onFailure = onError
                )
            }
        }
    }

    private fun loadStatesIfNeeded(onStatesReady: () -> Unit) {
        coroutineScope.launch {
            // The callback runs only when states exist, which keeps the states[index] read in
            // selectStateFromAddress inside the list.
            if (withState && locationPicker.states.isNotEmpty()) {
                view.setStates(locationPicker.states)
                view.showStatePicker()
                onStatesReady()
            } else {
                view.hideStatePicker()
            }
        }
    }

    private fun loadTimeZones() = coroutineScope.launch {
        // A failed device zone lookup still loads the list, just with no preferred zone.
        when (val result = getValtaRexZoneUseCase()) {
            is PrivorioResult.Failure -> {
                loadAvailableTimeZonesForCharger(null)
            }
            is PrivorioResult.Success -> {
                loadAvailableTimeZonesForCharger(result.value)
            }
        }
    }

    fun onCountrySelected(country: Country, state: LocationAddress? = null) {
        coroutineScope.launch {
            // State loading and selection run in their own launched coroutine, so
            // setSelectedCountry is not guaranteed to reach the view after the state update.
            locationPicker.loadCountryStates(country, withState) { result ->
                result.fold(
                    onSuccess = {
                        loadStatesIfNeeded { selectStateFromAddress(state) }
                        view.setSelectedCountry(country)
                    },
                    onFailure = { error ->
                        view.showCountrySelectionError(error)
                        view.hideStatePicker()
                    }
                )
            }
        }
    }

    fun onStateSelected(privorioCountryState: CountryState) {
        locationPicker.saveState(privorioCountryState)
        view.setSelectedState(privorioCountryState)
    }

    fun onTimeZoneSelected(timeZoneModel: TimeZoneModel) {
        this.selectedTimeZone = timeZoneModel
        view.setSelectedTimeZone(timeZoneModel)
    }

    private fun subscribeToLocationChanges() {
        getAddressByLocationUseCase.lookupAdminArea(
            { countryCode, state ->
                val index = locationPicker.countries
                    .indexOfFirst { it.countryIso3Code?.value == countryCode }

                if (index != -1) {
                    view.setSelectedCountryIndex(index)
                    onCountrySelected(
                        country = locationPicker.countries[index],
                        state = state
                    )

                }
                countryStateSelected = true
            }
        ) {
            // The second block passed to the lookup loads the user's country instead of a matched
            // one.
            loadUserCountry()
        }
    }

    private fun restoreTimeZoneSelection() {
        // Restores the country index the repository already holds, then starts the location lookup
        // only when geolocation was enabled.
        locationPicker.getIndexOfCountry()?.let {
            view.setSelectedCountryIndex(it)
        }
        if (withGeoLocation) {
            subscribeToLocationChanges()
        }
    }

    private fun selectStateFromAddress(state: LocationAddress?) {
        // The state whose name appears inside the address's admin area or sub-admin area wins. For
        // example, with states [Texas, Ohio] and an admin area of "Ohio", the index is 1. A null
        // address or no match gives 0.
        val index = state?.let {
            locationPicker.states.indexOfFirst { state ->
                it.adminArea.contains(state.name) ||
                    it.subAdminArea.contains(state.name)
            }
        }?.takeIf { it != -1 } ?: 0

        view.setSelectedStateIndex(index)
        onStateSelected(locationPicker.states[index])
    }

    private fun printOnStateSelected(name: String?) {
        coroutineScope.launch {
            // The stored code is resolved through the repository; a null code or unknown state
            // leaves both the saved state and the view untouched. Unlike onStateSelected, it does
            // not call setSelectedState.
            name?.let(locationPicker::findStateByCode)?.let {
                    locationPicker.saveState(it)
                    val index = locationPicker.getStateIndex(it)
                    index?.let { indexNotNull ->
                        view.setSelectedStateIndex(indexNotNull)
                    }
                }
        }
    }

    fun selectCountry(country: Country) {
        val countryIndex = locationPicker.getIndexOfCountry(country)
        // A country the repository cannot index is ignored. Otherwise its states are reloaded with
        // the first one preselected.
        countryIndex?.let {
            onCountrySelected(country)
            view.setSelectedCountryIndex(it)
        }
    }

    private fun showSingleCountry(country: Country) {
        // Shows only the user's country when the full list could not be loaded.
        view.setCountries(listOf(country))
        view.enableCountryPicker()
        view.setSelectedCountryName(country.localizedName)
    }

    fun restoreSelection(
        currentCountryCode: String?,
        currentStateCode: String?
    ) {
        if (currentCountryCode == null) {
            // With no stored country, the user's country is used; if it has no ISO3 code, nothing
            // is restored.
            getUserCountryUseCase(coroutineScope) {
                it.countryIso3Code?.let { countryCode ->
                    updateCountryStatePickers(countryCode.value, currentStateCode)
                }
            }
        } else {
            updateCountryStatePickers(currentCountryCode, currentStateCode)
        }
    }

    private fun updateCountryStatePickers(currentCountry: String, currentState: String?) {
        coroutineScope.launch {
            // An ISO3 code that matches no country ends the restore silently.
            locationPicker.findCountryByIso3(currentCountry)
                ?.let { country ->
                    locationPicker.loadCountryStates(country, withState) { result ->
                        result.fold(
                            onSuccess = {
                                locationPicker.getIndexOfCountry(country)
                                    ?.let { index ->
                                        view.setSelectedCountryIndex(index)
                                        loadStatesIfNeeded {
                                            // Selects the state saved under currentState, instead
                                            // of the first state chosen by the other load paths.
                                            printOnStateSelected(currentState)
                                        }
                                    }
                            },
                            onFailure = { error ->
                                view.showStateError(error)
                            }
                        )
                    }
                }
        }
    }

    private fun loadUserCountry() {
        // The full list is loaded after the user's country is known, so selectCountry can find its
        // index; if loading fails, only that one country is offered.
        getUserCountryUseCase(coroutineScope) { country ->
            loadCountries(
                onSuccess = {
                    selectCountry(country)
                },
                onError = {
                    showSingleCountry(country)
                }
            )
        }
    }

    private fun checkTimeZonesFeatureAvailability(charger: ChargerFacade) = coroutineScope.launch {
        val result = charger.getAvailabilityStatus()
        if (result is PrivorioResult.Success) {
            // Any availability other than Available hides the picker, as does a failed query.
            when (result.value) {
                is Availability.Available -> {
                    loadTimeZones()
                }
                else -> {
                    view.hideTimeZonePicker()
                }
            }
        }
        if (result is PrivorioResult.Failure) {
            view.hideTimeZonePicker()
        }
    }

    private fun loadCountriesAndStates() {
        loadCountries(
            onSuccess = {
                restoreTimeZoneSelection()
            },
            onError = {
                view.showCountriesError(it)
            }
        )
    }

    fun configure(
        withState: Boolean,
        withUserCountry: Boolean,
        withGeoLocation: Boolean,
        withTimeZone: Boolean,
        onlyTimeZone: Boolean
    ) {
        // The flags are stored before any loading starts, because the loaders read withState and
        // withGeoLocation.
        this.withState = withState
        this.withGeoLocation = withGeoLocation
        this.withTimeZone = withTimeZone
        this.onlyTimeZone = onlyTimeZone

        if (!onlyTimeZone) {
            if (withUserCountry) loadUserCountry()
            else loadCountriesAndStates()
        }

        // Runs in every configuration, after country loading has only been started, so both setups
        // proceed at the same time.
        setupTimeZonePicker()
    }

}
