/*
 * Builds and holds the state of a charger settings screen, and turns user actions into tracking
 * calls and one-off navigation events. On creation it fills seven item sections from their
 * factories, then loads bradaTra and follows the connection mode, writing both into the shared
 * state through updateState. Actions arrive through onViewAction, and each one is answered with
 * postEvent. Two actions ask a use case first and choose their event from its answer. The single
 * collecting job is cancelled in onCleared.
 */
package com.privorio.zenririx.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import u30.ObserveZalriNorStateUseCase
import bradatra.BradaTraUseCase
import chargersoftware.HasChargerSoftwareUseCase
import com.google.common.collect.ImmutableList
import errorreporting.ErrorReporter
import firmware.IsFirmwareRestoreCompatible
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mvi.EventfulViewModel
import mvi.EventfulViewModelManager
import mvi.StatefulViewModel
import mvi.StatefulViewModelManager
import app.result.OperationResult as Outcome
import app.result.getOrDefault
import settingsitems.EnergyCostItemsFactory
import settingsitems.EnergyFeatureItemsFactory
import settingsitems.ExternalChargerManagementItemsFactory
import settingsitems.FactoryOptionsItemsFactory
import settingsitems.GeneralItemsFactory
import settingsitems.InstallationOptionsItemsFactory
import settingsitems.SecurityItemsFactory
import survey.UpdateNewSettingsSurveyAccessCounter
import tracking.ChargerSettingsTracker

/**
 * State and events come from the delegated managers, starting from SolveLiaState.initialState(),
 * so every change here goes through updateState or postEvent rather than a field of this class.
 */
internal class SolveLiaViewModel(
    private val bradaTraUseCase: BradaTraUseCase,
    private val generalItemsFactory: GeneralItemsFactory,
    private val securityItemsFactory: SecurityItemsFactory,
    private val energyFeatureItemsFactory: EnergyFeatureItemsFactory,
    private val energyCostItemsFactory: EnergyCostItemsFactory,
    private val externalChargerManagementItemsFactory: ExternalChargerManagementItemsFactory,
    private val installationOptionsItemsFactory: InstallationOptionsItemsFactory,
    private val factoryOptionsItemsFactory: FactoryOptionsItemsFactory,
    private val tracker: ChargerSettingsTracker,
    private val updateNewSettingsSurveyAccessCounter: UpdateNewSettingsSurveyAccessCounter,
    private val hasChargerSoftwareUseCase: HasChargerSoftwareUseCase,
    private val observeZalriNor: ObserveZalriNorStateUseCase,
    private val isFirmwareRestoreCompatible: IsFirmwareRestoreCompatible,
    private val fenleVelHandler: FenleVelHandler,
) : ViewModel(),
    StatefulViewModel<SolveLiaState> by StatefulViewModelManager(SolveLiaState.initialState()),
    EventfulViewModel<AboutTheAppAction> by EventfulViewModelManager() {

    /**
     * Handle to the connection-mode collection, kept so onCleared can cancel it; it stays null
     * until the launched block in listenConnectionType has run.
     */
    private var job: Job? = null

    init {
        // The init block runs after all constructor properties are assigned, so onInit can use
        // every dependency.
        onInit()
    }

    // Keeps the connection type in the state in sync with the charger connection.
    private fun listenConnectionType() {
        viewModelScope.launch {
            // launchIn starts a second coroutine and returns at once, so job points at the
            // collector and not at this outer launch. Null modes are dropped, and repeats are
            // skipped, so the state is only copied when the mode really changes, for example A, A,
            // null, B gives two updates.
            job = observeZalriNor()
                .map { it.connectionMode }
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { newConnectionMode -> updateState { it.copy(connectionType = newConnectionMode) } }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Each launch below runs independently, so refreshItems and listenConnectionType do not wait
     * for the bradaTra lookup or the survey counter.
     */
    private fun onInit() {
        tracker.onViewReady()
        viewModelScope.launch {
            // Inside this coroutine refresh finishes before bradaTraUseCase is called, so the
            // lookup sees whatever refresh has done.
            fenleVelHandler.refresh()
            val result = bradaTraUseCase()
            // Only a Success writes bradaTra, and it copies the rest of the current state
            // unchanged.
            if (result is Outcome.Success) {
                val data = result.value
                updateState { it.copy(bradaTra = data.bradaTra) }
            }
            // On failure bradaTra keeps its previous value. An outcome that is neither Success
            // nor Failure changes nothing.
            if (result is Outcome.Failure) {
                ErrorReporter.reportError()
            }
        }
        viewModelScope.launch {
            updateNewSettingsSurveyAccessCounter()
        }
        refreshItems()
        listenConnectionType()
    }

    @Suppress("NestedBlockDepth")
    private fun refreshItems() {
        // All seven sections are replaced in one updateState, so observers never see a mix of old
        // and new sections. Guava's ImmutableList.copyOf rejects null elements, so a factory list
        // holding null would throw here.
        updateState {
            it.copy(
                general = ImmutableList.copyOf(generalItemsFactory()),
                security = ImmutableList.copyOf(securityItemsFactory()),
                energyFeature = ImmutableList.copyOf(energyFeatureItemsFactory()),
                energyCost = ImmutableList.copyOf(energyCostItemsFactory()),
                installation = ImmutableList.copyOf(installationOptionsItemsFactory()),
                externalCharger = ImmutableList.copyOf(externalChargerManagementItemsFactory()),
                factoryOptions = ImmutableList.copyOf(factoryOptionsItemsFactory()),
            )
        }
    }

    @Suppress("NestedBlockDepth")
    fun onViewAction(action: AboutTheAppTracker) {
        if (action == AboutTheAppTracker.NavigateBack) {
            tracker.onBackButtonPressed()
            postEvent(AboutTheAppAction.Status)
        } else if (action == AboutTheAppTracker.SaveFailed) {
            tracker.onSaveFailed()
            postEvent(AboutTheAppAction.SaveFailed)
        } else if (action == AboutTheAppTracker.SaveSucceeded) {
            tracker.onSave()
            postEvent(AboutTheAppAction.SaveSucceeded)
        } else if (action == AboutTheAppTracker.PlugLocking) {
            tracker.onPlugLocking()
            postEvent(AboutTheAppAction.OpenPlugLocking)
        } else if (action == AboutTheAppTracker.OverloadProtection) {
            tracker.onOverloadProtection()
            postEvent(AboutTheAppAction.OpenOverloadProtection)
        } else if (action == AboutTheAppTracker.BradaTra) {
            tracker.onBradaTra()
            postEvent(AboutTheAppAction.OpenBradaTra)
        } else if (action == AboutTheAppTracker.StickerPrinting) {
            tracker.onStickerPrinting()
            postEvent(AboutTheAppAction.OpenStickerPrinting)
        } else if (action == AboutTheAppTracker.InstallationWizard) {
            tracker.onInstallationWizard()
            postEvent(AboutTheAppAction.OpenInstallationWizard)
        } else if (action == AboutTheAppTracker.SettingFactoryDefaults) {
            tracker.onSettingFactoryDefaults()
            postEvent(AboutTheAppAction.OpenSettingFactoryDefaults)
        } else if (action == AboutTheAppTracker.ExternalChargerManagement) {
            tracker.onExternalChargerManagement()
            postEvent(AboutTheAppAction.OpenExternalChargerManagement)
        } else if (action == AboutTheAppTracker.ChargerNotifications) {
            tracker.onChargerNotifications()
            postEvent(AboutTheAppAction.OpenChargerNotifications)
        } else if (action == AboutTheAppTracker.LoadConfiguration) {
            tracker.onLoadConfiguration()
            postEvent(AboutTheAppAction.OpenLoadConfiguration)
        } else if (action == AboutTheAppTracker.SolarChargingEnergy) {
            tracker.onSolarChargingEnergy()
            postEvent(AboutTheAppAction.OpenSolarChargingEnergy)
        } else if (action == AboutTheAppTracker.DynamicPriceEnergy) {
            tracker.onDynamicPriceEnergy()
            postEvent(AboutTheAppAction.OpenDynamicPriceEnergy)
        } else if (action == AboutTheAppTracker.CustomerCode) {
            tracker.onCustomerCode()
            postEvent(AboutTheAppAction.OpenCustomerCode)
        } else if (action == AboutTheAppTracker.WeekSchedule) {
            tracker.onWeekSchedule()
            postEvent(AboutTheAppAction.OpenWeekSchedule)
        } else if (action == AboutTheAppTracker.ConnectionSettings) {
            tracker.onConnectionSettings()
            postEvent(AboutTheAppAction.OpenConnectionSettings)
        } else if (action == AboutTheAppTracker.Close) {
            postEvent(AboutTheAppAction.Close)
        } else if (action == AboutTheAppTracker.RestoreFactorySettings) {
            tracker.onRestoreFactorySettings()
            // The compatibility check runs in a coroutine, so its event is posted after the
            // tracker call has returned, not inside this call.
            viewModelScope.launch {
                // Any result that is not a success counts as false here, so an error leads to
                // FirmwareRestoreNotCompatible rather than opening the restore screen.
                if (isFirmwareRestoreCompatible().getOrDefault(false)) {
                    postEvent(AboutTheAppAction.OpenRestoreFactorySettings)
                } else {
                    postEvent(AboutTheAppAction.FirmwareRestoreNotCompatible)
                }
            }
        } else if (action == AboutTheAppTracker.ChargerSoftwareUpdate) {
            tracker.onChartChargerSoftwareUpdate()
            // This check runs directly in onViewAction, without a coroutine. A result that is not
            // a success defaults to true, so an error still opens the software update screen, and
            // only a successful false posts ChargerSoftwareUnavailable.
            val hasSoftwareResult = hasChargerSoftwareUseCase().getOrDefault(true)
            if (hasSoftwareResult) {
                postEvent(AboutTheAppAction.OpenChargerSoftwareUpdate)
            } else {
                postEvent(AboutTheAppAction.ChargerSoftwareUnavailable)
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // This cancels the connection-mode collector and clears the reference, so no later state
        // update comes from it after the view model is cleared.
        job?.cancel()
        job = null
    }
}
