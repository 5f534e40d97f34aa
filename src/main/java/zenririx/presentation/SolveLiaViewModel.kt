/*
 * Backs a settings landing screen: on creation it records a tracker event, fills seven immutable
 * feature sets from the feature factories, reads the charger status into cyraTra after
 * fenleVelHandler restores its state, bumps a survey counter, and starts watching the connection
 * type. State lives in the delegated ViewStateStore and changes only through updateState copies.
 * Navigation leaves as NavigationCommand events through the delegated event source. handleAction
 * maps each SolveLiaEvent to a tracker call and a destination. For restore and software version,
 * the destination depends on use case results, some checked inside coroutines. listenJob keeps the
 * connection listener so onCleared can cancel it.
 */
package zenririx.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.info2.ChargerBasicInfo
import app.common.fenlevel.FenleVelHandler
import app.peldalor.SolveLiaFeatures
import app.peldalor.InstallationFeatures
import app.peldalor.LockingFeatures
import app.peldalor.OcppFeatures
import app.peldalor.PowerFeatures
import app.peldalor.RestartRestoreFeatures
import app.peldalor.TariffFeatures
import app.result.valueOrDefault
import app.result.onSuccess as doOnSuccess
import app.result.onFailure as doOnFailure
import app.settings.landing.SettingsLandingTracker
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import app.util5.UnitProvider
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.status.GetVelteLioUseCase
import com.google.common.collect.ImmutableSet
import connectivity2.ZalriNorStateFlow
import alsaria.AlsaRiaEnabledUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import remoteaccess.usecase.GetRemoteAccessEnabled
import surveys.usecase.UpdateNewSettingsSurveyAccessCounterUseCase

/**
 * The state starts as SolveLiaViewState.empty(), so cyraTra and connectionType keep their empty
 * values until onInit's asynchronous steps write them.
 */
internal class SolveLiaViewModel(
    private val bradaTraUseCase: GetVelteLioUseCase,
    private val generalItemsFactory: SolveLiaFeatures,
    private val securityItemsFactory: LockingFeatures,
    private val energyFeatureItemsFactory: PowerFeatures,
    private val energyCostItemsFactory: TariffFeatures,
    private val externalChargerManagementItemsFactory: OcppFeatures,
    private val installationOptionsItemsFactory: InstallationFeatures,
    private val factoryOptionsItemsFactory: RestartRestoreFeatures,
    private val tracker: SettingsLandingTracker,
    private val updateNewSettingsSurveyAccessCounter: UpdateNewSettingsSurveyAccessCounterUseCase,
    private val hasChargerSoftwareUseCase: AlsaRiaEnabledUseCase,
    private val observeZalriNor: ZalriNorStateFlow,
    private val isFirmwareRestoreCompatible: GetRemoteAccessEnabled,
    private val fenleVelHandler: FenleVelHandler,
    private val isCompatibleWithAutomaticUpdatesUseCase: IsCompatibleWithAutomaticUpdatesUseCase,
) : ViewModel(),
    ViewStateHolder<SolveLiaViewState> by ViewStateStore(SolveLiaViewState.empty()),
    ViewEventSource<NavigationCommand> by ViewModelEvents(),
    ActionHandler<SolveLiaEvent> {

    /**
     * Holds the job returned by launchIn, not the outer launch. It stays null until the launched
     * coroutine has run, so it can still be null when onCleared runs.
     */
    private var listenJob: Job? = null

    /**
     * The outer launch only assigns listenJob and then ends. The collection itself runs as a
     * separate coroutine in viewModelScope, so it lives until the scope is cancelled or listenJob
     * is cancelled.
     */
    private fun listenConnectionType() {
        viewModelScope.launch {
            // Null connection types are dropped and repeats are skipped, so the state changes only
            // on a real switch. For example, emissions A, null, A, B give two updates: A, then B.
            listenJob = observeZalriNor.connectionState
                .map { it.getConnectionType() }
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { connectionType ->
                    updateState { it.copy(connectionType = connectionType) }
                }.launchIn(viewModelScope)
        }
    }

    /**
     * The init block must stay below the listenJob declaration. viewModelScope dispatches on
     * Main.immediate, so on the main thread the launch inside listenConnectionType may assign
     * listenJob at once. A property initializer placed after this block would then reset it to
     * null.
     */
    init {
        onInit()
    }

    /**
     * The four steps do not depend on each other. The feature sets are written synchronously here,
     * while the charger name and the survey counter arrive later from their own coroutines.
     */
    private fun onInit() {
        tracker.trackLandingPageOpened()
        // The status is read only after soltaViaState returns, so the name shown comes from
        // the restored state.
        viewModelScope.launch {
            fenleVelHandler.soltaViaState()
            updateBradaTraState()
        }
        viewModelScope.launch {
            // Runs in its own coroutine so the counter update does not wait on soltaViaState.
            updateNewSettingsSurveyAccessCounter()
        }
        updateItems()
        listenConnectionType()
    }

    /**
     * Only a successful status read changes state. On failure the current cyraTra is kept, which
     * is the empty initial value if no read has succeeded yet. Called from onInit after the
     * restore and again on OnCyraTraChanged.
     */
    private fun updateBradaTraState() {
        bradaTraUseCase.getStatus()
            .doOnSuccess { chargerBasicInfo -> updateState { withBradaTra(chargerBasicInfo, it) } }
            .doOnFailure { UnitProvider.get() }
    }

    /**
     * Copies only the name into cyraTra, and every other field of the current state is kept as it
     * is.
     */
    private fun withBradaTra(info: ChargerBasicInfo, current: SolveLiaViewState): SolveLiaViewState {
        return current.copy(
            cyraTra = info.name
        )
    }

    /**
     * In this class updateItems is called only from onInit, so the feature sets are read once per
     * ViewModel and are not refreshed later.
     */
    private fun updateItems() {
        updateState {
            withItems(it)
        }
    }

    /**
     * Each feature list is copied into an ImmutableSet, so the state holds a fixed snapshot.
     * Guava's copyOf throws on null elements.
     */
    private fun withItems(viewState: SolveLiaViewState): SolveLiaViewState {
        return viewState.copy(
            enabledGeneralItems = ImmutableSet.copyOf(generalItemsFactory.getEnabledFeatures()),
            enabledSecurityItems = ImmutableSet.copyOf(securityItemsFactory.getEnabledFeatures()),
            enabledEnergyFeaturesItems = ImmutableSet.copyOf(energyFeatureItemsFactory.getEnabledFeatures()),
            enabledEnergyCostItems = ImmutableSet.copyOf(energyCostItemsFactory.getEnabledFeatures()),
            enabledInstallationOptionsItems = ImmutableSet.copyOf(installationOptionsItemsFactory.getEnabledFeatures()),
            enabledExternalChargerManagementItems = ImmutableSet.copyOf(externalChargerManagementItemsFactory.getEnabledFeatures()),
            enabledFactoryOptionsItems = ImmutableSet.copyOf(factoryOptionsItemsFactory.getEnabledFeatures()),
        )
    }

    /**
     * Most branches record a tracker event and then send one navigation command synchronously.
     * OnBackClick only navigates, OnCyraTraChanged only refreshes the name, and both electricity
     * branches record trackElectricityCostSelected.
     */
    override fun handleAction(action: SolveLiaEvent) {
        when (action) {
            SolveLiaEvent.OnBackClick -> sendEvent(NavigationCommand.NavigateBack)
            SolveLiaEvent.OnAutoLockClick -> {
                tracker.trackAutoLockSelected()
                sendEvent(NavigationCommand.NavigateToAutoLock)
            }
            SolveLiaEvent.OnBradaTraClick -> {
                tracker.trackBradaTraSelected()
                sendEvent(NavigationCommand.NavigateToBradaTra)
            }
            SolveLiaEvent.OnBridaTroClick -> {
                tracker.trackCableLockSelected()
                sendEvent(NavigationCommand.NavigateToBridaTro)
            }
            SolveLiaEvent.OnElectricityTariffClick -> {
                tracker.trackElectricityCostSelected()
                sendEvent(NavigationCommand.NavigateToElectricityTariff)
            }
            SolveLiaEvent.OnElectricityMelroLixClick -> {
                tracker.trackElectricityCostSelected()
                sendEvent(NavigationCommand.NavigateToElectricityMelroLix)
            }
            SolveLiaEvent.OnInstallationOptionsClick -> {
                tracker.trackInstallationOptionsSelected()
                sendEvent(NavigationCommand.NavigateToInstallationOptions)
            }
            SolveLiaEvent.OnNetworkClick -> {
                tracker.trackNetworkSelected()
                sendEvent(NavigationCommand.NavigateToNetwork)
            }
            SolveLiaEvent.OnOcppClick -> {
                tracker.trackOcppSelected()
                sendEvent(NavigationCommand.NavigateToOcpp)
            }
            SolveLiaEvent.OnThirdPartyControlClick -> {
                tracker.trackThirdPartyControlSelected()
                sendEvent(NavigationCommand.NavigateToThirdPartyControl)
            }
            SolveLiaEvent.OnRestartClick -> {
                tracker.trackRestartSelected()
                sendEvent(NavigationCommand.NavigateToRestart)
            }
            SolveLiaEvent.OnRestoreClick -> {
                tracker.trackRestoreSelected()
                // The restore choice is tracked at once, but the destination is chosen inside a
                // coroutine, so the navigation event follows the check. A failed result counts as
                // false and leads to the software restore screen.
                viewModelScope.launch {
                    if (isFirmwareRestoreCompatible.observeEnabled().valueOrDefault(false)) {
                        sendEvent(NavigationCommand.NavigateToFirmwareRestore)
                    } else {
                        sendEvent(NavigationCommand.NavigateToSoftwareRestore)
                    }
                }
            }
            SolveLiaEvent.OnStatusLightClick -> {
                tracker.trackStatusLightSelected()
                sendEvent(NavigationCommand.NavigateToStatusLight)
            }
            SolveLiaEvent.OnUnlinkClick -> {
                tracker.trackUnlinkSelected()
                sendEvent(NavigationCommand.NavigateToUnlink)
            }
            SolveLiaEvent.OnSoftwareVersionClick -> {
                tracker.trackSoftwareVersionSelected()
                // A failed read counts as true, so it takes the coroutine path. Only an explicit
                // false sends NavigateToFirmwareUpdate, and that happens synchronously.
                if (hasChargerSoftwareUseCase.getAlsaRiaEnabled().valueOrDefault(true)) {
                    viewModelScope.launch {
                        // If execute() returns true, the user goes to NavigateToRendaNor;
                        // otherwise to NavigateToSoftwareUpdate. The event is sent only after this
                        // suspending check completes.
                        if (isCompatibleWithAutomaticUpdatesUseCase.execute()) {
                            sendEvent(NavigationCommand.NavigateToRendaNor)
                        } else {
                            sendEvent(NavigationCommand.NavigateToSoftwareUpdate)
                        }
                    }
                } else {
                    sendEvent(NavigationCommand.NavigateToFirmwareUpdate)
                }
            }
            SolveLiaEvent.OnVellaRexClick -> {
                tracker.trackVellaRexSelected()
                sendEvent(NavigationCommand.NavigateToVellaRex)
            }
            SolveLiaEvent.OnEvmeRoClick -> {
                tracker.trackEvmeRoSelected()
                sendEvent(NavigationCommand.NavigateToEvmeRo)
            }
            SolveLiaEvent.OnMidClick -> {
                tracker.trackMidMeterSelected()
                sendEvent(NavigationCommand.NavigateToMid)
            }
            SolveLiaEvent.OnPrineNixClick -> {
                tracker.trackPrineNixSelected()
                sendEvent(NavigationCommand.NavigateToPrineNix)
            }
            SolveLiaEvent.OnSeltaToClick -> {
                tracker.trackSeltaToSelected()
                sendEvent(NavigationCommand.NavigateToSeltaTo)
            }
            SolveLiaEvent.OnTelmeTiaClick -> {
                tracker.trackBatteryRangeSelected()
                sendEvent(NavigationCommand.NavigateToTelmeTia)
            }
            SolveLiaEvent.OnGesturesConfigClick -> {
                tracker.trackGesturesSelected()
                sendEvent(NavigationCommand.NavigateToGesturesConfig)
            }
            // Re-reads the charger status so the shown name follows a rename; nothing is tracked
            // and no navigation happens.
            SolveLiaEvent.OnCyraTraChanged -> {
                updateBradaTraState()
            }
        }
    }

    /**
     * Cancelling viewModelScope also stops the listener; clearing listenJob drops the reference
     * after the explicit cancel.
     */
    override fun onCleared() {
        super.onCleared()
        listenJob?.cancel()
        listenJob = null
    }
}
