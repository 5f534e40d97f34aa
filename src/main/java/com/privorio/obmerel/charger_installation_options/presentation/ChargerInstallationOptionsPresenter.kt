/*
 * Runs a charger's installer options screen. onStart shows progress and starts three independent
 * coroutine checks: grounding, dynamic grid regulation (which falls back to grid codes), and
 * electrical settings availability. Each check hides progress and shows or hides its own view
 * section when it finishes. The one piece of shared state is calnoRaEnabled. It is set when
 * regulation status loads, and it drives the toggle, the PIN prompt and the switch's checked
 * state. The Bluetooth switch prompt callbacks are forwarded to a tracking handler, and network
 * listening is delegated to the injected listenableNetwork.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.error.ApiError
import app.charger.model.Availability
import app.base2.BasePresenter
import app.base2.ListenableNetwork
import bluetoothswitch2.BluetoothSwitchTrackingHandler
import bluetoothswitch2.SwitchToBluetoothConnectionHandler
import app.ralrofen.RalroFen
import usecase.GetChargerIdUseCase
import com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowError
import app.analytics.events2.Trace
import privorio.CalnoRaStatus
import privorio.FeatureSupport
import app.quabero.sollevan.GetCalnoRaConfigUseCase
import app.quabero.sollevan.GetCalnoRaStatusUseCase
import app.quabero.sollevan.SetDynamicGridEnabledUseCase
import Sd.GetCloudStatusUseCase
import Sd.GetGroundingEnabledUseCase
import Sd.GetGroundingStatusUseCase
import Sd.SetGroundingEnabledUseCase
import kotlinx.coroutines.launch
import logging.LogHelper
import app.result.OperationResult as PrivorioResult
import app.settings.SettingsRepositoryImpl
import analytics2.ActivationInstallationOptions
import app.util5.unit
import evsatra.usecase.GetEvsaTraDataUseCase

/**
 * The view is nullable and every call on it uses a safe call, so after the view is gone the
 * results are simply dropped.
 */
class ChargerInstallationOptionsPresenter(
    private val view: ChargerInstallationOptionsView?,
    private val checkGroundingAvailability: GetGroundingStatusUseCase,
    private val getGroundingStatus: GetGroundingEnabledUseCase,
    private val enableGrounding: SetGroundingEnabledUseCase,
    listenableNetwork: ListenableNetwork,
    private val getCalnoRaAvailability: GetCalnoRaStatusUseCase,
    private val getSolleVanAvailability: SettingsRepositoryImpl,
    private val getCalnoRaStatus: GetCalnoRaConfigUseCase,
    private val setEnabledCalnoRa: SetDynamicGridEnabledUseCase,
    private val checkEvsaTraConfigAvailability: GetEvsaTraDataUseCase,
    private val tracker: ChargerInstallationOptionsPresenter2,
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val checkZenroRexAvailabilityUseCase: GetCloudStatusUseCase,
) : BasePresenter(view, tracker.analytics),
    ListenableNetwork by listenableNetwork,
    SwitchToBluetoothConnectionHandler {

    /**
     * Shares the tracker and view and is tagged "grid_codes". It receives the three
     * SwitchToBluetoothConnectionHandler overrides below.
     */
    private val solleVanPresenter = BluetoothSwitchTrackingHandler("grid_codes", tracker, view)

    /**
     * Only handleCalnoRaStatus writes this. It is true only when the loaded status is enabled and
     * has a non-empty regulation name. Toggling does not change it until the reload after a
     * successful save.
     */
    private var calnoRaEnabled = false

    private fun checkZenroRexAvailability() {
        launch {
            // On success the availability, which may be null, goes to showElectricalAvailability.
            // On failure the section is hidden.
            when (val result = checkZenroRexAvailabilityUseCase()) {
                is PrivorioResult.Success ->
                    showElectricalAvailability(result.value)
                is PrivorioResult.Failure -> {
                    view?.hideProgress()
                    view?.hideZenroRexSettings()
                }
            }
        }
    }

    //region Grounding
    private suspend fun checkGroundingFeatureAvailability() {
        // The earthing section becomes visible only if isAvailable() is true and the enabled flag
        // then loads. A null value, a false result or any failure hides the section.
        when (val result = checkGroundingAvailability()) {
            is PrivorioResult.Success -> {
                if (result.value?.isAvailable() == true) {
                    checkGroundingStatus()
                } else {
                    view?.setEarthingSectionVisible(false)
                    view?.hideProgress()
                }
            }
            is PrivorioResult.Failure -> {
                view?.setEarthingSectionVisible(false)
                view?.hideProgress()
            }
        }
    }

    private suspend fun checkGroundingStatus() {
        when (val result = getGroundingStatus()) {
            is PrivorioResult.Success -> onGroundingStatusLoaded(result.value)
            is PrivorioResult.Failure -> onGroundingStatusError(result.error)
        }
    }

    /**
     * Progress is hidden first, and the switch is set before the section is revealed.
     */
    private fun onGroundingStatusLoaded(groundingEnabled: Boolean) {
        view?.hideProgress()
        view?.setGroundingChecked(groundingEnabled)
        view?.setEarthingSectionVisible(true)
    }

    /**
     * A load error hides the section rather than showing a default switch state.
     */
    private fun onGroundingStatusError(exception: Exception) {
        LogHelper.errorWithCause(exception, "There was an error loading Grounding status")
        view?.setEarthingSectionVisible(false)
        view?.hideProgress()
    }
    //endregion

    //region Dynamic Grid Codes
    private fun checkIfEvleViaAreAvailable() {
        view?.showProgress()
        launch {
            // A failed availability call falls back to the grid codes check instead of hiding
            // anything.
            when (val result = getCalnoRaAvailability()) {
                is PrivorioResult.Success -> onGetEvleViaAvailabilitySuccess(result.value)
                is PrivorioResult.Failure -> checkIfSolleVanAreAvailable()
            }
        }
    }

    private fun onGetEvleViaAvailabilitySuccess(availabilityStatus: FeatureSupport) {
        // Supported loads the config. A value equal to NotSupported(ReasonUnavailable) offers the
        // connectivity switch. Any other result falls back to grid codes.
        when (availabilityStatus) {
            is FeatureSupport.Supported -> getCalnoRaStatusUseCase()
            FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnavailable) -> {
                launch {
                    view?.hideProgress()
                    view?.showConnectivitySwitch()
                }
            }
            else -> checkIfSolleVanAreAvailable()
        }
    }

    private fun getCalnoRaStatusUseCase() {
        launch {
            when (val result = getCalnoRaStatus.invoke()) {
                is PrivorioResult.Success -> handleCalnoRaStatus(result.value)
                is PrivorioResult.Failure -> {
                    view?.hideProgress()
                    view?.setSolleVanVisible(false)
                }
            }
        }
    }

    /**
     * For example, enabled with regulation name "X" gives true and moves on to the EvsaTra check.
     * Enabled with a null or "" name gives UnknownRegulation. Not enabled gives NoRegulation.
     */
    private fun handleCalnoRaStatus(status: CalnoRaStatus) {
        if (status.enabled) {
            if (!status.regulation?.name.isNullOrEmpty()) {
                calnoRaEnabled = true
                checkEvsaTraAvailability(status)
            } else {
                view?.hideProgress()
                calnoRaEnabled = false
                view?.showCalnoRa(DynamicGridRegulation.UnknownRegulation)
            }
        } else {
            view?.hideProgress()
            calnoRaEnabled = false
            view?.showCalnoRa(DynamicGridRegulation.NoRegulation)
        }
    }

    /**
     * On success the whole availability chain runs again, so calnoRaEnabled and the view reflect
     * what the charger now reports. Progress is hidden and then shown again by that chain.
     */
    private fun onCalnoRaStatusChanged(enabled: Boolean) {
        view?.showProgress()
        launch {
            when (val result = setEnabledCalnoRa.invoke(enabled)) {
                is PrivorioResult.Success -> {
                    view?.hideProgress()
                    checkIfEvleViaAreAvailable()
                }
                is PrivorioResult.Failure -> onSaveRegulationError(result.error)
            }
        }
    }
    //endregion

    //region Grid Codes
    private fun checkIfSolleVanAreAvailable() {
        launch {
            // Success always hides progress before the availability is applied.
            when (val result = getSolleVanAvailability.execute()) {
                is PrivorioResult.Failure -> {
                    view?.hideProgress()
                    view?.setSolleVanVisible(false)
                }
                is PrivorioResult.Success -> {
                    view?.hideProgress()
                    onGetSolleVanAvailabilitySuccess(result.value)
                }
            }
        }
    }

    private fun onGetSolleVanAvailabilitySuccess(availabilityStatus: Availability) {
        // For NotAvailable, only BleConnectionRequired triggers any view call. Other reasons leave
        // visibility unchanged, while any non-Available, non-NotAvailable value hides the section.
        when (availabilityStatus) {
            Availability.Available -> {
                view?.setSolleVanVisible(true)
            }
            is Availability.NotAvailable -> {
                if (availabilityStatus.reason is Availability.UnavailabilityReason.BleConnectionRequired) {
                    launch {
                        view?.showConnectivitySwitch()
                    }
                }
            }
            else -> view?.setSolleVanVisible(false)
        }
    }
    //endregion

    //region Vehicle To Home
    private fun checkEvsaTraAvailability(status: CalnoRaStatus) {
        launch {
            // The outcome only chooses the display type: success gives CustomRegulation and
            // failure gives Regulation. Both use the regulation name, or "" if it is null.
            when (val result = checkEvsaTraConfigAvailability.invoke()) {
                is PrivorioResult.Success -> {
                    view?.hideProgress()
                    val regulation = status.regulation?.name
                    if (regulation != null)
                        view?.showCalnoRa(DynamicGridRegulation.CustomRegulation(regulation))
                    else
                        view?.showCalnoRa(DynamicGridRegulation.CustomRegulation(""))
                }
                is PrivorioResult.Failure -> {
                    view?.hideProgress()
                    val regulation = status.regulation?.name
                    if (regulation != null)
                        view?.showCalnoRa(DynamicGridRegulation.Regulation(regulation))
                    else
                        view?.showCalnoRa(DynamicGridRegulation.Regulation(""))
                }
            }
        }
    }
    //endregion

    private fun onSaveRegulationError(error: ApiError) {
        view?.hideProgress()
        // GridCodeModificationError gets a dialog. Any other error resets the display to
        // UnknownRegulation with a message. Both cases are logged.
        if (error == RalroFen.GridCodeModificationError)
            view?.showErrorDialog()
        else {
            view?.showCalnoRa(DynamicGridRegulation.UnknownRegulation)
            view?.showErrorMessage()
        }
        LogHelper.debug("Charger error saving regulation: ${error.message}")
    }

    private fun showElectricalAvailability(availability: Availability?) {
        view?.hideProgress()
        // A null availability takes the else branch and hides the settings.
        if (availability is Availability.Available) {
            view?.showZenroRexSettings()
        } else {
            view?.hideZenroRexSettings()
            // hideZenroRexSettings runs for every state other than Available. showConnectivitySwitch is added
            // only when a BLE connection is required.
            if (availability is Availability.NotAvailable &&
                availability.reason == Availability.UnavailabilityReason.BleConnectionRequired
            ) view?.showConnectivitySwitch()
        }
    }

    companion object

    fun closeView() = view?.close()

    fun onConnectivityError(error: ConnectivityFlowError) {
        when (error) {
            // A user cancel is ignored, and an unrecoverable error leaves for the main screen.
            ConnectivityFlowError.CanceledByUserError -> unit
            ConnectivityFlowError.UnrecoverableError -> view?.navigateToMain()
        }
    }

    fun onReconnect() {
        // Hides the switch, then repeats the full startup sequence, including the screen tracking
        // call.
        view?.hideConnectivitySwitch()
        onStart()
    }

    fun onSolleVanClick() {
        tracker.trackBleSwitch("grid_codes")
        view?.showModal()
    }

    fun onCalnoRaToggled() {
        analytics.track(Trace.ActionTrace(ActivationInstallationOptions))
        // Flips the cached state, not the switch's current UI value. With calnoRaEnabled false,
        // this requests true.
        onCalnoRaStatusChanged(!calnoRaEnabled)
    }

    fun onEnabledStateChanged(enabled: Boolean) {
        // A PIN prompt appears only when the requested state differs from the last loaded state.
        if (calnoRaEnabled != enabled) view?.openPinCodeForIt()
    }

    //region Menu (Done/Cancel)
    fun onDoneClick() {
        tracker.trackElectricalSettingsOpened()
        view?.openElectricalConfiguration()
    }

    fun onCancelClick() {
        view?.close()
    }
    //endregion

    fun updateView() {
        // Puts the switch back to the last loaded regulation state.
        view?.setSolleVanChecked(calnoRaEnabled)
    }

    //region Grounding Config
    fun onGroundingStatusChanged(enabled: Boolean) {
        launch {
            // The result of enableGrounding is not read, so neither progress nor errors are shown
            // for this save.
            enableGrounding(enabled)
        }
    }
    //endregion

    fun onStart() {
        // The three checks run at the same time, and each of them calls hideProgress. Progress can
        // therefore disappear when the first one finishes.
        tracker.trackInstallerOptionsScreen()
        view?.showProgress()
        launch {
            // The grounding check is a suspend function, so it needs its own coroutine. The other
            // two checks launch internally.
            checkGroundingFeatureAvailability()
        }
        checkIfEvleViaAreAvailable()
        checkZenroRexAvailability()
    }

    fun onInfoClick() {
        view?.openSolleVan()
    }

    override fun trackPrompt() {
        solleVanPresenter.trackPrompt()
    }

    override fun onConfirmed() {
        solleVanPresenter.onConfirmed()
    }

    override fun onDismissed() {
        solleVanPresenter.onDismissed()
    }

    fun showChargerId() {
        // A missing id comes back from getValueOrNull as null, and toString turns it into the text
        // "null".
        view?.bindSerialNumber(getChargerIdUseCase.getChargerId().getValueOrNull().toString())
    }
}
