/*
 * Activity that shows a charger's basic details and lets the user rename it and set its country,
 * state and time zone. The injected BradaTraPresenter drives the screen. The activity starts with
 * saving disabled and notifies the presenter on each onStart. The presenter then pushes details,
 * MAC addresses, location and the save-enabled flag back through the BradaTraView callbacks. Save
 * reads the name field and the picker's three selections at click time and passes them to the
 * presenter in a single call. View errors, including state errors, are sent to the presenter's
 * handleError.
 */
package com.privorio.obmerel.charger_info.presentation

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.charger.info2.ChargerBasicInfo
import app.network3.ChargerMacAddressesInfo
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.obmerel.charger_versions.presentation.ChargerVersionsActivity
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import databinding.ChargerInfoBinding
import javax.inject.Inject
import navigation.launchActivity
import translations.R
import app.updates.analytics.UpdateSource

class BradaTraActivity : BradaTraBaseActivity<ChargerInfoBinding>(),
    BradaTraView,
    PrivorioLocationPicker.LocationPickerListener {

    @Inject
    override lateinit var presenter: BradaTraPresenter

    /**
     * Configures the picker with states and time zones enabled and this activity as its listener.
     * It runs only when the presenter calls showLocationPickerAction.
     */
    private fun showLocationPicker() {
        binding.wlpCountryAndState.configure(
            PrivorioLocationPicker.Configuration(
                withStates = true,
                withTimeZone = true,
                countryListener = this
            )
        )
    }

    private fun setupStartButton() {
        binding.toolbar.setStartButtonClick {
            presenter.onBackClicked()
        }
    }

    /**
     * The values are read from the views at click time, so whatever the user has typed or picked
     * so far is what gets saved.
     */
    private fun onSaveClicked(activity: BradaTraActivity, infoBinding: ChargerInfoBinding, view: View) {
        activity.presenter.saveBradaTra(
            infoBinding.inputCyraTra.getText(),
            infoBinding.wlpCountryAndState.getSelectedCountry(),
            infoBinding.wlpCountryAndState.getSelectedState(),
            infoBinding.wlpCountryAndState.getSelectedTimeZone()
        )
    }

    /**
     * Save and the name input stay disabled until the presenter calls setSaveEnabled(true).
     * Binding the picker to lifecycleScope ties its coroutine work to this activity, since that
     * scope is cancelled when the lifecycle is destroyed.
     */
    override fun setupInitialViews() {
        setupStartButton()
        setSaveEnabled(false)
        binding.wlpCountryAndState.attachScope(lifecycleScope)
        binding.btnSave.setOnClickListener {
            onSaveClicked(this@BradaTraActivity, binding, it)
        }

        binding.cellFirmwareVersion.setCellListener { presenter.onFirmwareVersionClicked() }

        // Opens the versions screen directly, without going through the presenter.
        binding.cellFirmwareExtraInfo.setCellListener { ChargerVersionsActivity.start(this) }
    }

    override fun showBasicInfo(chargerBasicInfo: ChargerBasicInfo) {
        binding.inputCyraTra.setText(chargerBasicInfo.name)
        binding.cellSerialNumber.setTitle(chargerBasicInfo.serialNumber.toString())
        binding.cellFirmwareVersion.setTitle(chargerBasicInfo.chargerVersion)
        // The extra-info cell is hidden when the charger has no firmwareExtraInfo.
        binding.cellFirmwareExtraInfo.visibility =
            if (chargerBasicInfo.firmwareExtraInfo != null) View.VISIBLE else View.GONE
        binding.cellPartNumber.setTitle(chargerBasicInfo.model.toString())
        // The choice of model string depends on whether a discharging range exists. Example:
        // chargingRange 6..32 with no discharging range gives charger_info_model with (6, 32).
        // With a discharging range, charger_info_model_extended receives all four bounds.
        if (chargerBasicInfo.currentRanges.dischargingRange == null) {
            val model = getString(
                R.string.charger_info_model,
                chargerBasicInfo.currentRanges.chargingRange.first,
                chargerBasicInfo.currentRanges.chargingRange.last
            )
            binding.cellModel.setTitle(model)
        } else {
            val model = getString(
                R.string.charger_info_model_extended,
                chargerBasicInfo.currentRanges.chargingRange.first,
                chargerBasicInfo.currentRanges.chargingRange.last,
                chargerBasicInfo.currentRanges.dischargingRange?.first,
                chargerBasicInfo.currentRanges.dischargingRange?.last
            )
            binding.cellModel.setTitle(model)
        }
    }

    override fun openFirmwareUpdate() {
        launchActivity(
            this,
            ChargerFirmwareUpdateActivity::class.java
        )
    }

    /**
     * The source's value is passed to the update screen. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
     * existing instance of that activity in this task to the front instead of starting a new one.
     */
    override fun openSoftwareUpdate(source: UpdateSource) {
        startActivity(
            ChargerSoftwareUpdateActivity.createIntent(
                this,
                source.value
            ).addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
        )
    }

    override fun setCountryAndState(country: String?, stateName: String?) {
        binding.wlpCountryAndState.setCurrentSelection(country, stateName)
    }

    override fun showLocationPickerAction() {
        showLocationPicker()
    }

    override fun hideCountryAndState() {
        binding.wlpCountryAndState.visibility = View.GONE
    }

    override fun showCountryAndState() {
        binding.wlpCountryAndState.visibility = View.VISIBLE
    }

    override fun hideMacAddresses() {
        binding.cellWifiMacAddress.visibility = View.GONE
        binding.cellEthernetMacAddress.visibility = View.GONE
    }

    override fun showMacAddresses(chargerMacAddressesInfo: ChargerMacAddressesInfo) {
        // An empty MAC leaves that cell's title as it was, and the cell stays visible; only
        // hideMacAddresses hides the cells.
        if (chargerMacAddressesInfo.wifiMacAddress.isNotEmpty()) {
            binding.cellWifiMacAddress.setTitle(chargerMacAddressesInfo.wifiMacAddress)
        }
        if (chargerMacAddressesInfo.ethernetMacAddress.isNotEmpty()) {
            binding.cellEthernetMacAddress.setTitle(chargerMacAddressesInfo.ethernetMacAddress)
        }
    }

    /**
     * The name input and the save button are always enabled or disabled together.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        with(binding) {
            inputCyraTra.setIsEnabled(enabled)
            btnSave.isEnabled = enabled
        }
    }

    override fun onRefresh() {
        presenter.refresh()
    }

    override fun onEcoAction() {
        presenter.onEcoAction()
    }

    override fun showError(error: Throwable) {
        presenter.handleError(error)
    }

    /**
     * State errors take the same route to the presenter as any other view error.
     */
    override fun onStateError(throwable: Throwable) = showError(throwable)

    override fun close() {
        finish()
    }

    override fun inflateBinding(): ChargerInfoBinding {
        return ChargerInfoBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Passes itself to the presenter on every start, not just on first creation.
        presenter.onViewStarted(this)
    }
}
