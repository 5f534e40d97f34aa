/*
 * Hosts the personal-info edit form and acts as a passive view for PersonalInfoPresenter,
 * forwarding lifecycle and click events to it and applying its callbacks to the bound widgets.
 * Control starts in onViewReady, which calls presenter.onInit; the presenter then calls
 * isNetworkAvailable, which wires the buttons, location picker and PIN length. onStart asks the
 * presenter to observe connectivity, which switches the form between editable and read-only. On
 * save, the current widget values are gathered into a PersonalInfo and handed to the presenter for
 * validation.
 */
package com.privorio.user_config.personal_info.presentation

import android.view.View
import androidx.lifecycle.lifecycleScope
import binding.LocationFormBinding
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import domain.PersonalInfo
import javax.inject.Inject
import profile.UserProfile
import resources.R

class PersonalInfoActivity: BasePersonalInfoActivity<LocationFormBinding>(), PersonalInfoView, PrivorioLocationPicker.LocationPickerListener {

    /**
     * Field-injected, so it must be set before onViewReady or onStart run; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: PersonalInfoPresenter

    override fun inflateBinding(): LocationFormBinding = LocationFormBinding.inflate(layoutInflater)

    override fun onViewReady() = presenter.onInit()

    /**
     * Every state error ends in the same generic message, and the throwable itself is dropped.
     */
    override fun onStateError(throwable: Throwable) = showErrorMessage()

    /**
     * Closing goes through the presenter, which calls back close() to finish the activity.
     */
    private fun setupStartButton() = binding.appBar.setStartButtonClick {
        presenter.onClose()
    }

    /**
     * Values are read at click time, so the presenter validates what the user typed, not what was
     * loaded.
     */
    private fun setupSaveButton() = binding.btnSave.setOnClickListener {
        presenter.onSave(collectPersonalInfo())
    }

    /**
     * Tying the picker to lifecycleScope cancels its coroutine work when the activity is
     * destroyed.
     */
    private fun setupLocationPicker() = binding.locationPicker.apply {
        attachScope(lifecycleScope)
        configure(configuration = PrivorioLocationPicker.Configuration(
            withUserCountry = true,
            countryListener = this@PersonalInfoActivity
        ))
    }

    /**
     * Four characters matches the presenter's PIN_LENGTH check and the padStart(4) in
     * showUserInfo, so all three must change together.
     */
    private fun setupPinInput() = binding.txfCommanderPin.setMaxCharacters(4)

    /**
     * Country comes from the picker rather than a text field; a null value is reported by the
     * presenter as a required-field error.
     */
    private fun collectPersonalInfo() = PersonalInfo(
        name = binding.fifthField.getText(),
        surname = binding.eighthField.getText(),
        address = binding.sixthField.getText(),
        email = binding.firstField.getText(),
        city = binding.seventhField.getText(),
        phone = binding.secondField.getText(),
        country = binding.locationPicker.getSelectedCountry(),
        commanderPin = binding.txfCommanderPin.getText(),
    )

    /**
     * Passing null removes the error text; the presenter calls every clear method before each
     * validation run.
     */
    override fun clearCountryError() {
        binding.locationPicker.setCountryError(error = null)
    }

    override fun clearNameError() {
        binding.fifthField.setError(error = null)
    }

    override fun clearSurnameError() {
        binding.eighthField.setError(error = null)
    }

    override fun clearEmailError() {
        binding.secondField.setError(error = null)
    }

    override fun clearPhoneError() {
        binding.sixthField.setError(error = null)
    }

    override fun clearPinError() {
        binding.txfCommanderPin.setError(error = null)
    }

    /**
     * Wires all click listeners and input setup; the presenter calls it from onInit, and
     * setOnClickListener replaces any listener registered earlier.
     */
    override fun isNetworkAvailable() {
        setupStartButton()
        setupSaveButton()
        setupLocationPicker()
        setupPinInput()
    }

    override fun close() {
        finish()
    }

    /**
     * Passes this activity as the LifecycleOwner, so connectivity callbacks follow its lifecycle.
     */
    override fun onStart() {
        super.onStart()
        presenter.checkInternetAvailability(this@PersonalInfoActivity)
    }

    /**
     * Must stay the mirror of setFormEnabledDisabled; any new input has to be added to both.
     */
    override fun setFormEnabled() {
        binding.btnSave.visibility = View.VISIBLE
        binding.fifthField.setIsEnabled(true)
        binding.eighthField.setIsEnabled(true)
        binding.sixthField.setIsEnabled(true)
        binding.firstField.setIsEnabled(true)
        binding.seventhField.setIsEnabled(true)
        binding.secondField.setIsEnabled(true)
        binding.locationPicker.setIsEnabled(true)
        binding.txfCommanderPin.setIsEnabled(true)
    }

    /**
     * Besides hiding save and locking every input, it shows the info message so the user sees why
     * the form is read-only.
     */
    override fun setFormEnabledDisabled() {
        binding.btnSave.visibility = View.GONE
        binding.fifthField.setIsEnabled(false)
        binding.eighthField.setIsEnabled(false)
        binding.sixthField.setIsEnabled(false)
        binding.firstField.setIsEnabled(false)
        binding.seventhField.setIsEnabled(false)
        binding.secondField.setIsEnabled(false)
        binding.locationPicker.setIsEnabled(false)
        binding.txfCommanderPin.setIsEnabled(false)
        showInfoMessage()
    }

    /**
     * Called by the presenter once the commander check reports no device.
     */
    override fun hideCommanderPin() {
        binding.txfCommanderPin.visibility = View.GONE
    }

    /**
     * Scrolls to the bottom of the PIN field so the error is visible even when the form is
     * scrolled up.
     */
    override fun showPinError() {
        binding.txfCommanderPin.setError(getString(R.string.wb_invalid_pin))
        binding.scrollView.scrollTo(0, binding.txfCommanderPin.bottom)
    }

    override fun showCommanderPin() {
        binding.txfCommanderPin.visibility = View.VISIBLE
    }

    override fun showUserInfo(userInfo: UserProfile) {
        binding.fifthField.setText(userInfo.name)
        binding.eighthField.setText(userInfo.surname)
        binding.fourthField.setText(userInfo.address)
        binding.sixthField.setText(userInfo.phone)
        binding.firstField.setText(userInfo.email)
        binding.seventhField.setText(userInfo.city)
        binding.secondField.setText(userInfo.postalCode)
        // The PIN is held as a number, so leading zeros are lost; padStart restores them, e.g. 42
        // becomes "0042" and 7 becomes "0007".
        binding.txfCommanderPin.setText(userInfo.pin.toString().padStart(4, '0'))
    }

    override fun showPhoneInvalidError() {
        binding.sixthField.setError(getString(R.string.wb_field_invalid))
    }

    /**
     * The picker shows its own country error instead of a text-field error.
     */
    override fun showCountryRequiredError() {
        binding.locationPicker.setCountryError(getString(R.string.wb_field_required))
    }

    override fun showSurnameRequiredError() {
        binding.eighthField.setError(getString(R.string.wb_field_invalid))
    }

    override fun showEmailRequiredError() {
        binding.eighthField.setError(getString(R.string.wb_field_required))
    }

    override fun showNameRequiredError() {
        binding.fifthField.setError(getString(R.string.wb_field_invalid))
    }

    override fun showNameRequiredErrorForFirst() {
        binding.fifthField.setError(getString(R.string.wb_field_required))
    }

    override fun showPhoneRequiredError() {
        binding.secondField.setError(getString(R.string.wb_field_required))
    }
}
