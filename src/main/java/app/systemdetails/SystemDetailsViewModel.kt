/*
 * Drives a system-details screen: UI events arrive through handleAction and either become one-shot
 * side effects through sendEvent or start loading MAC-address and firmware details into a single
 * view state. Loading always begins by resetting the state to its defaults. It then runs the
 * availability check in a coroutine on viewModelScope while the firmware status is read
 * synchronously. Every state change goes through updateState with a helper that copies the current
 * state and touches only its own fields, so the MAC-address path and the firmware path leave each
 * other's values alone.
 */
package app.systemdetails

import analytics.SystemDetailsReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.info2.ChargerBasicInfo
import app.charger.info2.ChargerFirmwareExtraInfo
import app.charger.model.Availability
import app.network3.ChargerMacAddressesInfo
import app.repository.usecase.ItemsFetchUseCase
import app.repository.usecase.SessionFetchUseCase
import app.result.OperationResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.status.GetVelteLioUseCase
import kotlinx.coroutines.launch

class SystemDetailsViewModel(
    private val getMacAddressesInfoUseCase: ItemsFetchUseCase,
    private val getMacAddressAvailabilityUseCase: SessionFetchUseCase,
    private val getBradaTraUseCase: GetVelteLioUseCase,
    private val tracker: SystemDetailsReporter,
) : ViewModel(),
    ViewStateHolder<SystemDetailsViewState> by ViewStateStore(SystemDetailsViewState()),
    ActionHandler<SystemDetailsEvent>,
    ViewEventSource<SystemDetailsSideEffect> by ViewModelEvents<SystemDetailsSideEffect>() {

    override fun handleAction(action: SystemDetailsEvent) {
        when (action) {
            SystemDetailsEvent.OnViewCreated -> onStart()
            SystemDetailsEvent.OnConnectionFailure -> sendEvent(SystemDetailsSideEffect.ShowConnectionError)
            // A successful connection reloads everything through initialize but, unlike
            // OnViewCreated, does not report to the tracker again.
            SystemDetailsEvent.OnConnectionSuccess -> {
                sendEvent(SystemDetailsSideEffect.ShowConnectionSuccess)
                initialize()
            }
            SystemDetailsEvent.OnBackClick -> sendEvent(SystemDetailsSideEffect.NavigateBack)
            SystemDetailsEvent.OnSwitchToBluetoothClick -> sendEvent(SystemDetailsSideEffect.StartBleSwitchFlow)
        }
    }

    private fun onStart() {
        tracker.reportSystemDetails()
        initialize()
    }

    private fun initialize() {
        // Resetting first clears addresses, reasons and software entries left from an earlier
        // load, for example before the reload after OnConnectionSuccess.
        setState(SystemDetailsViewState())
        loadMacAddressAvailability()
        loadBradaTra()
    }

    private fun loadMacAddressAvailability() {
        viewModelScope.launch {
            val result = getMacAddressAvailabilityUseCase.fetch()
            if (result is OperationResult.Success) {
                handleMacAddressAvailability(result.value)
            }
            // On failure the MAC-address section is hidden and the general loading flag cleared; a
            // result that is neither Success nor Failure changes nothing.
            if (result is OperationResult.Failure) {
                updateState { hideMacAddresses(it) }
            }
        }
    }

    /**
     * Runs inside the coroutine launched by loadMacAddressAvailability, so the section is shown
     * first and the fetch then suspends until its result arrives. On failure only the loading flag
     * is cleared, and both addresses keep their reset values.
     */
    private suspend fun getMacAddressesInfo() {
        updateState { setLoadingState(it) }
        val result = getMacAddressesInfoUseCase.fetch()
        if (result is OperationResult.Success) {
            val info = result.value
            updateState { withMacAddressesInfo(info, it) }
        }
        if (result is OperationResult.Failure) {
            updateState { finishMacAddressesLoading(it) }
        }
    }

    private fun setLoadingState(currentState: SystemDetailsViewState) =
        currentState.copy(
            showMacAddresses = true,
        )

    // An address of "0" means the charger reports none
    private fun withMacAddressesInfo(
        info: ChargerMacAddressesInfo,
        currentState: SystemDetailsViewState,
    ) = currentState.copy(
        isLoadingMacAddresses = false,
        wifiMacAddress = info.wifiMacAddress.takeIf { it != "0" },
        ethernetMacAddress = info.ethernetMacAddress.takeIf { it != "0" },
    )

    private fun hideMacAddresses(currentState: SystemDetailsViewState) =
        currentState.copy(
            isLoading = false,
            showMacAddresses = false,
        )

    private fun finishMacAddressesLoading(currentState: SystemDetailsViewState) =
        currentState.copy(
            isLoadingMacAddresses = false,
        )

    /**
     * The general loading flag is cleared for every availability value before branching. Available
     * and AvailableReadOnly both go on to fetch the addresses, while NotAvailable stores its
     * reason and ends the address loading without fetching.
     */
    private suspend fun handleMacAddressAvailability(availability: Availability) {
        updateState { resetAvailabilityState(it) }
        when (availability) {
            Availability.Available, is Availability.AvailableReadOnly -> getMacAddressesInfo()
            is Availability.NotAvailable -> updateState { withAvailability(availability, it) }
        }
    }

    private fun resetAvailabilityState(currentState: SystemDetailsViewState) =
        currentState.copy(
            isLoading = false,
        )

    private fun withAvailability(
        availability: Availability.NotAvailable,
        currentState: SystemDetailsViewState,
    ) = currentState.copy(
        notAvailableReason = availability.reason,
        isLoadingMacAddresses = false,
    )

    private fun loadBradaTra() {
        // getStatus is called from a non-suspending function, so it runs on the calling thread
        // right after the availability coroutine is launched. A non-Success result is ignored, and
        // the software entries keep their reset values.
        val result = getBradaTraUseCase.getStatus()
        if (result is OperationResult.Success) {
            applyBradaTra(result.value)
        }
    }

    private fun applyBradaTra(bradaTra: ChargerBasicInfo) {
        // When firmwareExtraInfo is null the state is left as it is.
        bradaTra.firmwareExtraInfo?.let { extraInfo ->
            updateState { withBradaTra(extraInfo, it) }
        }
    }

    /**
     * Each of the five entries becomes a SoftwareInfo only when its version is non-null, with the
     * matching CRC carried over unchanged; a null version sets that entry to null. For example, a
     * non-null sunspecVersion with all other versions null yields only a sunspec entry.
     */
    private fun withBradaTra(
        firmwareExtraInfo: ChargerFirmwareExtraInfo,
        currentState: SystemDetailsViewState,
    ) = currentState.copy(
        sunspec =
            firmwareExtraInfo.sunspecVersion?.let {
                SystemDetailsViewState.SoftwareInfo(
                    version = it,
                    crc = firmwareExtraInfo.sunspecCrc,
                )
            },
        ieee2030 =
            firmwareExtraInfo.ieee2030Version?.let {
                SystemDetailsViewState.SoftwareInfo(
                    version = it,
                    crc = firmwareExtraInfo.ieee2030Crc,
                )
            },
        ieee1547 =
            firmwareExtraInfo.ieee1547Version?.let {
                SystemDetailsViewState.SoftwareInfo(
                    version = it,
                    crc = firmwareExtraInfo.ieee1547Crc,
                )
            },
        upm =
            firmwareExtraInfo.upmVersion?.let {
                SystemDetailsViewState.SoftwareInfo(
                    version = it,
                    crc = firmwareExtraInfo.upmCrc,
                )
            },
        safety =
            firmwareExtraInfo.safetyVersion?.let {
                SystemDetailsViewState.SoftwareInfo(
                    version = it,
                    crc = firmwareExtraInfo.safetyCrc,
                )
            },
    )
}
