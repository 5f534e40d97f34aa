/*
 * Dropdown view for country, state and time zone that hands selection logic to a presenter and
 * displays what the presenter pushes back through LocationPickerView. Callers must set factory,
 * call attachScope to create the presenter, and only then call configure; the getters and dropdown
 * listeners use the presenter and throw if it has not been created. Dropdown picks are mapped by
 * index to model objects and passed to the presenter, while country events and errors go to the
 * optional listener.
 */
package com.privorio.commons.presentation.location_picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.ralrofen.TimeZoneModel
import app.country2.Country
import app.country2.CountryState
import app.ui.binding.DropdownsBinding
import kotlinx.coroutines.CoroutineScope

class PrivorioLocationPicker(context: Context, attrs: AttributeSet?) : LocationPickerLayout(context, attrs), LocationPickerView {

    /**
     * Must be assigned before attachScope, which uses it to build the presenter.
     */
    lateinit var factory: LocationPickerPresenterFactory

    private lateinit var presenter: PrivorioLocationPickerPresenter

    private val binding = DropdownsBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: LocationPickerListener? = null

    /**
     * The country listener is stored first, so any view callback the presenter makes while
     * configuring can already reach it.
     */
    fun configure(configuration: Configuration) {
        listener = configuration.countryListener
        val stateListener = configuration.stateListener
        val timeZoneListener = configuration.timeZoneListener

        presenter.configure(configuration.withStates,
                            configuration.withUserCountry,
                            configuration.withGeoLocation,
                            configuration.withTimeZone,
                            configuration.onlyTimeZone)
    }

    fun attachScope(scope: CoroutineScope) {
        // Replaces any earlier presenter, so calling this again rebinds the view to a new scope.
        presenter = factory.create(this, scope)
    }

    override fun setSelectedCountryIndex(index: Int) {
        binding.firstDropdown.selectIndex(index, false)
    }

    override fun setSelectedStateIndex(index: Int) {
        binding.secondDropdown.selectIndex(index, false)
    }

    override fun setSelectedTimeZoneIndex(timeZoneIndex: Int) {
        // The time zone dropdown is made visible whenever an index is applied, even if it was
        // hidden before.
        binding.thirdDropdown.isVisible = true
        binding.thirdDropdown.selectIndex(timeZoneIndex, false)
    }

    override fun setSelectedState(privorioCountryState: CountryState) {

    }

    fun setIsEnabled(enabled: Boolean) {
        binding.firstDropdown.setIsEnabled(enabled)
        binding.secondDropdown.setIsEnabled(enabled)
    }

    fun setCountryError(error: String?) {
        binding.firstDropdown.setError(error)
    }

    override fun setSelectedCountryName(name: String) {
        binding.firstDropdown.setText(name)
    }

    override fun setSelectedTimeZone(timeZoneModel: TimeZoneModel) {
    }

    fun getGeolocationStatus(): Boolean {
        return presenter.isCountryStateSelected
    }

    fun setCurrentSelection(currentCountryCode: String?, currentStateCode: String?) {
        // Returns silently when attachScope has not run, unlike the other presenter calls, which
        // would throw.
        if (::presenter.isInitialized.not()) return
        presenter.restoreSelection(currentCountryCode, currentStateCode)
    }

    override fun enableCountryPicker() {
        binding.firstDropdown.isVisible = true
    }

    override fun showStatePicker() {
        binding.secondDropdown.isVisible = true
    }

    override fun hideStatePicker() {
        binding.secondDropdown.isVisible = false
    }

    override fun hideTimeZonePicker() {
        binding.thirdDropdown.isVisible = false
    }

    override fun setCountries(countries: List<Country>) {
        // The item listener captures this list, so a dropdown index maps back to the same Country
        // that was displayed; a later call replaces both the items and the mapping.
        binding.firstDropdown.setItems(countries.map { it.localizedName })
        binding.firstDropdown.onSelectedItemListener = {
            presenter.selectCountry(countries[it])
        }
        // Fires only after the items and the listener are in place, so the listener sees a filled
        // dropdown.
        listener?.onCountriesLoaded()
    }

    override fun showCountrySelectionError(throwable: Throwable) {
        listener?.onStateError(throwable)
    }

    override fun setSelectedCountry(country: Country) {
        listener?.onCountrySelected(country)
    }

    override fun setStates(states: List<CountryState>) {
        // Uses the same index-to-item mapping as countries, with each state's name as its label.
        binding.secondDropdown.setItems(states.map { it.name })
        binding.secondDropdown.onSelectedItemListener = {
            presenter.onStateSelected(states[it])
        }
    }

    override fun setTimeZones(timezones: List<TimeZoneModel>) {
        binding.thirdDropdown.setItems(timezones.map { it.formattedValue })
        binding.thirdDropdown.onSelectedItemListener = { presenter.onTimeZoneSelected(timezones[it]) }
    }

    override fun showStateError(throwable: Throwable) {
        listener?.onStateError(throwable)
    }

    override fun showCountriesError(throwable: Throwable) {
        // Country list failures go to onError, which does nothing unless it is overridden.
        listener?.onError(throwable)
    }

    fun getSelectedCountry(): Country? {
        return presenter.selectedCountry
    }

    fun getSelectedState(): CountryState? {
        return presenter.selectedState
    }
    fun getSelectedTimeZone(): TimeZoneModel? {
        return presenter.selectedTimeZone
    }

    interface LocationPickerStateListener
    interface LocationPickerTimeZoneListener

    /**
     * onStateError is the only member without a default body, so every implementation must provide
     * it.
     */
    interface LocationPickerListener {
        fun onCountrySelected(selection: Country) {}
        fun onCountriesLoaded() {}

        fun onStateError(throwable: Throwable)
        fun onError(throwable: Throwable) {}
    }

    /**
     * All options default to off and all listeners to null.
     */
    data class Configuration (
        val withStates: Boolean = false,
        val withUserCountry: Boolean = false,
        val withGeoLocation: Boolean = false,
        val withTimeZone: Boolean = false,
        val onlyTimeZone: Boolean = false,
        val countryListener: LocationPickerListener? = null,
        val stateListener: PrivorioLocationPicker.LocationPickerStateListener? = null,
        val timeZoneListener: PrivorioLocationPicker.LocationPickerTimeZoneListener? = null
    )
}
