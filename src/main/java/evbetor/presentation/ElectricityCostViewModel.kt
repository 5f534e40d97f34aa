/*
 * Backs the electricity-cost settings screen: it loads the currency list, the missing charger
 * configuration, the saved tariff and the charger's currency, and turns them into one
 * ElectricityCostUiModel with a warning and a tariff-button state. The template base class calls
 * fetchAvailability and fetchAvailabilityStatus, and the loaded model is written as both
 * initialData and currentData. User actions arrive through handleFeatureAction and become
 * navigation events, reloads or an immediate currency write. selectedTariff is filled during
 * loading and read later when the tariff cell is tapped, so a tap before the first successful load
 * always opens the tariff-type flow.
 */
package evbetor.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.charger.model.Availability
import app.charger.model.ChargerCurrency
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import app.settings.action.SettingsAction
import app.settings.tariff.GetCurrenciesUseCase
import app.settings.tariff.GetDefaultCurrencyUseCase
import app.settings.tariff.GetMissingConfigurationToSetTariffUseCase
import app.settings.tariff.UpdateCurrencyUseCase
import app.tariff2.GetChargerTariffUseCase
import app.topbar.SettingsViewState
import obmerel.feature_keys.FeatureKey
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tariff.TariffAnalyticsTracker
import tariffs.Tariff
import timezone2.FetchTimeZoneUseCase

internal class ElectricityCostViewModel(
    savedStateHandle: SavedStateHandle,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val getMissingConfigurationToSetTariffUseCase: GetMissingConfigurationToSetTariffUseCase,
    private val setCurrenciesUseCase: UpdateCurrencyUseCase,
    private val getChargerCurrencyUseCase: GetDefaultCurrencyUseCase,
    private val getTariffUseCase: GetChargerTariffUseCase,
    private val getAvailableCurrenciesUseCase: GetCurrenciesUseCase,
    private val getTimeZoneAvailabilityUseCase: FetchTimeZoneUseCase,
    private val electricityCostScreenTracker: TariffAnalyticsTracker,
) : FeatureViewModelTemplate<ElectricityCostAction, ElectricityCostEvent, ElectricityCostUiModel>(
    initialState = SettingsViewState<ElectricityCostUiModel>(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = ElectricityCostUiModel(),
        currentData = ElectricityCostUiModel()
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler
) {
    /**
     * Holds the last tariff that loaded successfully; a non-null value sends tariff taps to the
     * summary instead of the tariff-type screen.
     */
    private var selectedTariff: Tariff? = null

    /**
     * Runs on every creation, so the tap is tracked once per ViewModel instance. It runs before
     * featureName below is assigned, because initializers run in textual order.
     */
    init {
        electricityCostScreenTracker.trackElectricityCostTap()
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Null when the argument is missing; emitFeatureName then sends an empty string.
     */
    private val featureName: FeatureKey? = savedStateHandle["arg_feature_name"]

    /**
     * Writes the same model into initialData and currentData, so a reload discards any edits held
     * in currentData.
     */
    private fun ElectricityCostUiModel.withConfiguration(
        currentState: SettingsViewState<ElectricityCostUiModel>,
    ): SettingsViewState<ElectricityCostUiModel> = currentState.copy(
        initialData = this,
        currentData = this
    )

    /**
     * Availability comes only from the time zone use case; the other configuration parts are
     * checked in fetchAvailabilityStatus.
     */
    override suspend fun fetchAvailability(): AppResult<AppException, Availability> =
        getTimeZoneAvailabilityUseCase()

    /**
     * Passes a load failure's error through unchanged; on success it stores the model in state
     * before reporting Unit, so the state is ready when success is seen.
     */
    override suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit> =
        when (val result = checkPreconditionsAndLoadConfiguration()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> {
                val config = result.value
                updateState { config.withConfiguration(it) }
                Unit.toSuccess()
            }
        }

    /**
     * The four results are collected inside viewModelScope.launch and the caller suspends on join,
     * so the model is complete before returning.
     */
    private suspend fun checkPreconditionsAndLoadConfiguration(): AppResult<AppException, ElectricityCostUiModel> {
        var result: AppResult<AppException, ElectricityCostUiModel>? = null
        // All configuration parts are requested in parallel and combined once every one has finished
        viewModelScope.launch {
            val currenciesJob =
                async { getAvailableCurrenciesUseCase() }
            val missingConfigurationJob = async { getMissingConfigurationToSetTariffUseCase() }
            val tariffJob = async { getTariffUseCase() }
            val selectedCurrencyJob = async { getChargerCurrencyUseCase() }

            val currencies = currenciesJob.await()
            val missingConfiguration = missingConfigurationJob.await()
            val tariff = tariffJob.await()
            // A failed tariff fetch leaves any previously stored tariff in place.
            if (tariff is AppResult.Success) selectedTariff = tariff.value
            val selectedCurrency =
                selectedCurrencyJob.await()

            // A tariff failure does not fail the load: with the other three succeeding it yields a
            // model with tariffNotFoundError = true and tariffType NONE. A failure in any of the
            // other three gives IllegalFenleVel.
            result = if (missingConfiguration.isSuccess && currencies.isSuccess && selectedCurrency.isSuccess)
                buildViewState(
                    missingConfiguration = missingConfiguration.getOrThrow(),
                    selectedCurrency = selectedCurrency.getValueOrNull(),
                    currencies = currencies.getValueOrNull(),
                    tariff = tariff.getValueOrNull(),
                ).toSuccess()
            else
                AppException.IllegalFenleVel.toFailure()
        }.join()
        // Null only if the launched job ended without assigning, for example when it was
        // cancelled, since join returns normally for a cancelled child. That case is reported as
        // IllegalFenleVel.
        return result ?: AppException.IllegalFenleVel.toFailure()
    }

    /**
     * Tracking calls fire each time a model is built, so a reload with the same missing
     * configuration tracks it again.
     */
    private fun buildViewState(
        missingConfiguration: SettingsAction,
        selectedCurrency: ChargerCurrency?,
        currencies: List<ChargerCurrency>?,
        tariff: Tariff?,
    ): ElectricityCostUiModel {
        val warning: ElectricityWarning
        val tariffButtonEnabled: Boolean

        // The tariff button is disabled only when currency or time zone is missing; an outdated
        // charger version shows a warning but keeps it enabled.
        when (missingConfiguration) {
            SettingsAction.None -> {
                warning = ElectricityWarning.NONE
                tariffButtonEnabled = true
            }

            SettingsAction.SetCurrency -> {
                warning = ElectricityWarning.NO_CURRENCY
                electricityCostScreenTracker.trackCurrencyMissing()
                tariffButtonEnabled = false
            }

            SettingsAction.SetTimeZone -> {
                warning = ElectricityWarning.NO_TIME_ZONE
                electricityCostScreenTracker.trackTimezoneMissing()
                tariffButtonEnabled = false
            }

            SettingsAction.UpdateToVersionWithSegments -> {
                warning = ElectricityWarning.CHARGER_VERSION
                electricityCostScreenTracker.trackSwVersionMissing()
                tariffButtonEnabled = true
            }
        }

        // Null inputs become defaults: no selected currency shows euro, no list gives an empty
        // list, and no tariff gives empty provider and name.
        return ElectricityCostUiModel(
            selectedCurrency = selectedCurrency ?: ChargerCurrency.euro,
            currencies = currencies.orEmpty(),
            tariffNotFoundError = tariff == null,
            tariffType = mapTariffType(tariff?.kind),
            tariffProvider = tariff?.provider.orEmpty(),
            tariffName = tariff?.name.orEmpty(),
            warning = warning,
            tariffButtonEnabled = tariffButtonEnabled,
        )
    }

    /**
     * A null kind (no tariff loaded) maps to NONE.
     */
    private fun mapTariffType(rateType: Tariff.RateType?) = when (rateType) {
        Tariff.RateType.TOU -> TariffType.TOU
        Tariff.RateType.FLAT -> TariffType.FLAT
        null -> TariffType.NONE
    }

    /**
     * Nothing is left to save here, because currency changes are written as soon as they are
     * picked in onCurrencySelected.
     */
    override suspend fun performSave(): AppResult<AppException, Unit> {
        return Unit.toSuccess()
    }

    /**
     * Switches only the status to Loading; both data copies stay as they are.
     */
    private fun showInitialState(currentState: SettingsViewState<ElectricityCostUiModel>) =
        currentState.copy(
            state = SettingsViewState.SettingsViewStatus.Loading
        )

    /**
     * Shows Loading while the currency is written, then always returns to Loaded. On failure it
     * emits a navigate event and leaves the shown currency unchanged.
     */
    private fun onCurrencySelected(currency: ChargerCurrency) {
        electricityCostScreenTracker.trackCurrencyCellTap()
        updateState { showInitialState(it) }

        viewModelScope.launch {
            val result = setCurrenciesUseCase(currency)
            if (result is AppResult.Failure) {
                emitNavigateEvent()
                updateState { it.copy(state = SettingsViewState.SettingsViewStatus.Loaded) }
            }
            // On success the refresh event is sent before the new currency is copied into both
            // data copies, so both copies agree and no pending change remains.
            if (result is AppResult.Success) {
                updateState { it.copy(state = SettingsViewState.SettingsViewStatus.Loaded) }
                emitRefreshEvent()
                updateState {
                    it.copy(
                        initialData = it.initialData.copy(selectedCurrency = currency),
                        currentData = it.currentData.copy(selectedCurrency = currency)
                    )
                }
            }
        }
    }

    /**
     * Despite its name, this sends the time zone navigation event.
     */
    private fun emitBack() {
        sendEvent(ElectricityCostEvent.NavigateToSetTimezone)
    }

    private fun emitFeatureName() {
        sendEvent(ElectricityCostEvent.NavigateToSoftwareUpdate(featureName?.value.orEmpty()))
    }

    /**
     * Routes by whether a tariff was loaded: with one it opens the summary marked as not newly
     * saved and without a survey; without one it opens tariff-type selection.
     */
    private fun emitTariffAction() {
        electricityCostScreenTracker.trackTariffCellTap()
        if (selectedTariff != null) {
            sendEvent(ElectricityCostEvent.NavigateToSummary(tariffSaved = false, showSurvey = false))
        } else {
            sendEvent(ElectricityCostEvent.NavigateToElectricityCostType)
        }
    }

    /**
     * The success event is sent at once and does not wait for the reload it started.
     */
    private fun emitReset() {
        checkAvailabilityAndLoadConfiguration()
        sendEvent(ElectricityCostEvent.ShowOnTimeZoneChangeSuccess)
    }

    /**
     * Every action type is matched here; those with payloads pass their fields on.
     */
    override fun handleFeatureAction(action: ElectricityCostAction) {
        when (action) {
            is ElectricityCostAction.OnElectricityCostSelected -> emitTariffAction()
            ElectricityCostAction.OnSetTimezoneSelected -> emitBack()
            ElectricityCostAction.OnSetVersionSelected -> emitFeatureName()
            is ElectricityCostAction.OnCurrencySelected -> onCurrencySelected(action.currency)
            ElectricityCostAction.OnTimeZoneChanged -> emitReset()
            is ElectricityCostAction.OnTariffSaved -> {
                // Reloads so the new tariff replaces selectedTariff, while the summary navigation
                // below is sent at once and only when the action requests it.
                checkAvailabilityAndLoadConfiguration()
                if (action.shouldNavigateToSummary) {
                    sendEvent(
                        ElectricityCostEvent.NavigateToSummary(
                            tariffSaved = true,
                            showSurvey = action.showSurvey
                        )
                    )
                }
            }
        }
    }
}
