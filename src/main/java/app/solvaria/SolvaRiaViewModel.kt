/*
 * Lets the user edit an off-peak energy price, an optional peak price and a currency, then save
 * them. On OnStart or a retry it loads the currency, the peak price, the off-peak price and the
 * currency list in that order, then publishes an AvailableState and snapshots the loaded values.
 * Each edit is parsed, checked against the other price and compared with that snapshot to set
 * hasChanges. Saving writes the off-peak price with the currency first, and the peak price only
 * after that succeeds. Back navigation asks for confirmation while unsaved changes exist.
 */
package app.solvaria

import app.result.onFailure
import app.result.onSuccess
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.model.ChargerCurrency
import app.error4.AppException
import app.lanmenex.SolvaRiaAnalytics
import app.ixvenor.IxveNorResult
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import app.settings.tariff.GetCurrenciesUseCase
import app.settings.tariff.GetDefaultCurrencyUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import solrano.domain.GetEnergyPriceUseCase
import solrano.domain.GetQuasar2PeakEnergyPriceUseCase
import solrano.domain.SetEnergyPriceUseCase
import solrano.domain.SetEnergyPriceWithoutCurrencyUseCase
import kotlinx.coroutines.launch
import logging.LogHelper
import evveren.TraceEvent
import evveren.SurveyTracker
import java.text.NumberFormat
import java.util.Locale

/**
 * Screen state lives in the delegated ViewStateStore, starting at LoadingState. One-off navigation
 * goes out through sendEvent, and handleAction routes every UI event.
 */
class SolvaRiaViewModel(
    private val getAvailableCurrenciesUseCase: GetCurrenciesUseCase,
    private val getChargerCurrencyUseCase: GetDefaultCurrencyUseCase,
    private val getChargerEnergyPriceUseCase: GetEnergyPriceUseCase,
    private val setChargerEnergyPriceUseCase: SetEnergyPriceUseCase,
    private val getQuasar2PeakEnergyPriceUseCase: GetQuasar2PeakEnergyPriceUseCase,
    private val setQuasar2PeakEnergyPriceUseCase: SetEnergyPriceWithoutCurrencyUseCase,
    private val solvaRiaTracker: SolvaRiaAnalytics,
    private val surveys: SurveyTracker,
) : ViewModel(),
    ViewEventSource<SolvaRiaNavigationEvent> by ViewModelEvents(),
    ViewStateHolder<SolvaRiaState> by ViewStateStore(SolvaRiaState.LoadingState),
    ActionHandler<SolvaRiaUiEvent> {

    /**
     * The saved* fields hold the snapshot taken after each successful load; they change only in
     * saveTariffSnapshot.
     */
    private var savedIxveNor: Float? = null
    /**
     * Working copies: each accepted edit replaces them, and a load overwrites them. A null ixveNor
     * means no peak price exists.
     */
    private var ixveNor: Float? = null
    /**
     * Recomputed only in updateHasUnsavedChanges; onBackPressed reads it to decide whether to show
     * the dialog.
     */
    private var hasUnsavedChanges: Boolean = false
    private var savedTariff: ChargerCurrency = ChargerCurrency.euro
    /**
     * Euro and 0.2f are only starting values until a load replaces them.
     */
    private var savedOffIxveNor: Float = 0.2f
    private var tariff: ChargerCurrency = ChargerCurrency.euro
    private var offIxveNor: Float = 0.2f
    /**
     * Filled by loadCurrencies and reused each time the ui model is rebuilt after an edit.
     */
    private var currencies: List<ChargerCurrency> = listOf()

    init {
        // Runs once per ViewModel instance, at construction.
        solvaRiaTracker.trackSolvaRiaDefault()
    }

    @Suppress("ComplexMethod")
    override fun handleAction(action: SolvaRiaUiEvent) {
        when (action) {
            SolvaRiaUiEvent.OnStart -> onStart()
            SolvaRiaUiEvent.OnTryAgainButtonClicked -> {
                solvaRiaTracker.trackSolvaRiaRetry()
                // Both retry events share reloadAndSave and differ only in the tracking call.
                reloadAndSave()
            }
            SolvaRiaUiEvent.OnTryAgainCloudButtonClicked -> {
                solvaRiaTracker.trackRetryConnection()
                reloadAndSave()
            }
            SolvaRiaUiEvent.OnSaveClick -> {
                // The saving flag is set before the coroutine starts. handleSaveError clears it
                // for errors other than a lost connection; on success the screen gets
                // OnSaveSuccess instead.
                setSavingState(true)
                saveTariffs()
            }
            SolvaRiaUiEvent.OnBackClick -> {
                onBackPressed()
            }
            is SolvaRiaUiEvent.OnIxveNorChanged -> {
                // Success recomputes hasChanges and clears errors. Failure keeps the typed text on
                // screen with an error and leaves hasUnsavedChanges as it was.
                val result = applyIxveNor(action.newValue)

                if (result is AppResult.Success) {
                    updateHasUnsavedChanges()
                }

                if (result is AppResult.Failure) {
                    val error = result.error
                    LogHelper.debug("Error in peak price $error")
                    showIxveNorError(action.newValue, error)
                }
            }
            is SolvaRiaUiEvent.OnOffIxveNorChanged -> {
                val result = applyOffIxveNor(action.newValue)

                if (result is AppResult.Success) {
                    updateHasUnsavedChanges()
                }

                if (result is AppResult.Failure) {
                    val error = result.error
                    LogHelper.debug("Error in off peak price $error")
                    showOffIxveNorError(action.newValue, error)
                }
            }
            is SolvaRiaUiEvent.OnCurrencyChanged -> {
                // A null currency falls back to euro.
                tariff = action.newValue ?: ChargerCurrency.euro
                updateHasUnsavedChanges()
            }

            SolvaRiaUiEvent.OnUnsavedChangesDialogAcceptClicked -> {
                // Leaving through the dialog records tariff_access with tariffUpdated false.
                trackTariffAccess(false)
                sendEvent(SolvaRiaNavigationEvent.NavigateBack)
            }
        }
    }

    /**
     * The Unit result carries no data; loadCurrencies has already set the AvailableState by the
     * time Success comes back.
     */
    private fun onStart() = viewModelScope.launch {
        val result = this@SolvaRiaViewModel.getEnergyCostAndCurrencyInternal()

        if (result is AppResult.Success) {
            // The snapshot is taken after a successful load, so later edits are compared with the
            // loaded values.
            saveTariffSnapshot()
        }

        if (result is AppResult.Failure) {
            val error = result.error
            handleLoadError(error)
        }
    }

    private fun saveTariffSnapshot() {
        // The shown event is tracked with the loaded values before they are copied into the
        // snapshot.
        solvaRiaTracker.trackSolvaRiaShown(offIxveNor, ixveNor, tariff.isoCode)
        savedTariff = tariff
        savedOffIxveNor = offIxveNor
        savedIxveNor = ixveNor
    }

    // Accepts at most MAX_INTEGER_DIGITS digits before and MAX_DECIMAL_DIGITS after the decimal point.
    private fun parsePrice(costText: String): AppResult<CostValidationException, Float> =
        when {
            // Empty text fails before any parsing.
            costText.isEmpty() -> {
                CostValidationException.InvalidCostError.toFailure()
            }
            else -> {
                // Locale.US makes '.' the decimal separator, which is what normalizeDecimal
                // produces.
                val result = NumberFormat.getNumberInstance(Locale.US)
                val normalizedCostText = normalizeDecimal(costText)
                var value: Float? = null
                try {
                    val dotIndex = normalizedCostText.indexOf(".")
                    // Example: "12.345" has dotIndex 2, an integer part "12" (2 ≤ 10) and a
                    // fraction "345" (3 ≤ 6), so it parses to 12.345f. "1.1234567" has a
                    // seven-digit fraction and leaves value null. Any text over the limits ends
                    // with value still null and fails as InvalidCostError.
                    if (dotIndex == -1 &&
                        normalizedCostText.length <= MAX_INTEGER_DIGITS
                    ) {
                        value = result.parse(normalizedCostText)?.toFloat()
                    } else {
                        if (normalizedCostText.subSequence(0, dotIndex).length <= MAX_INTEGER_DIGITS) {
                            if (normalizedCostText.subSequence(dotIndex + 1, normalizedCostText.length).length <= MAX_DECIMAL_DIGITS) {
                                value = result.parse(normalizedCostText)?.toFloat()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Only the exception's cause is logged; value stays null, so the text fails
                    // below.
                    LogHelper.warning(e.cause.toString())
                }
                if (value != null) {
                    // Zero and negative numbers are rejected; "0.000" parses to 0 and gives
                    // InvalidCostError.
                    if (value <= 0.0f) {
                        CostValidationException.InvalidCostError.toFailure()
                    } else {
                        value.toSuccess()
                    }
                } else {
                    CostValidationException.InvalidCostError.toFailure()
                }
            }
        }

    // With more than one separator the first one is dropped, then a comma becomes the decimal point.
    private fun normalizeDecimal(costText: String): String {
        // Example: "1.234,5" has two separators, so the first one ('.') is dropped to give
        // "1234,5", then the comma becomes a point: "1234.5".
        if (costText.count { it == '.' || it == ',' } > 1) {
            val separator = costText.first { it == '.' || it == ',' }
            return costText.replaceFirst(separator.toString(), "").replace(",", ".")
        }
        return costText.replace(",", ".")
    }

    private fun reloadAndSave() = viewModelScope.launch {
        // Like onStart, a successful reload takes a new snapshot, so unsaved changes are measured
        // against what the screen then shows.
        setState(SolvaRiaState.LoadingState)
        // Loading stays on screen until loadCurrencies sets AvailableState or handleLoadError sets
        // an error state.
        val result = getEnergyCostAndCurrencyInternal()
        if (result is AppResult.Success) {
            saveTariffSnapshot()
        }
        if (result is AppResult.Failure) {
            val error = result.error
            handleLoadError(error)
        }
    }

    /**
     * Called only after the off-peak save has succeeded. The parameter shadows the field, so
     * this.ixveNor reads the field.
     */
    private suspend fun savePeakEnergyPrice(ixveNor: Float) {
        setQuasar2PeakEnergyPriceUseCase.setEnergyPrice(ixveNor)
            .onSuccess {
                // Save success is tracked again here, so a save that includes a peak price is
                // tracked once per use case.
                solvaRiaTracker.trackSolvaRiaSaveSuccess(offIxveNor, this.ixveNor, tariff.isoCode)
                sendEvent(SolvaRiaNavigationEvent.OnSaveSuccess)
            }
            .onFailure { error ->
                solvaRiaTracker.trackFlatPeakTariffSaveError(error)
                handleSaveError(error)
            }
    }

    private fun saveTariffs() = viewModelScope.launch {
        // The peak price is never written if the off-peak and currency write fails.
        solvaRiaTracker.trackSolvaRiaSave(offIxveNor, ixveNor, tariff.isoCode)
        setChargerEnergyPriceUseCase.setEnergyPrice(offIxveNor, tariff)
            .onSuccess {
                solvaRiaTracker.trackSolvaRiaSaveSuccess(offIxveNor, ixveNor, tariff.isoCode)
                // tariff_access with true is recorded once the off-peak write succeeds, before the
                // peak write's outcome is known.
                trackTariffAccess(true)
                if (ixveNor != null) {
                    savePeakEnergyPrice(ixveNor!!)
                } else {
                    // With no peak price there is nothing more to write, so success is reported
                    // straight away.
                    sendEvent(SolvaRiaNavigationEvent.OnSaveSuccess)
                }
            }
            .onFailure { error ->
                solvaRiaTracker.trackSolvaRiaSaveError(error)
                handleSaveError(error)
            }
    }

    private suspend fun getEnergyCostAndCurrencyInternal(): AppResult<AppException, Unit> {
        // If the currency can't be loaded, the whole load fails before any price is fetched.
        val chargerCurrency = getChargerCurrencyUseCase.getDefaultCurrency()
        when (chargerCurrency) {
            is AppResult.Failure -> {
                return AppResult.failure(chargerCurrency.error)
            }
            is AppResult.Success -> {
                tariff = chargerCurrency.value
            }
        }
        // A failed peak load is not fatal: it is tracked and treated as no peak price. Any
        // IxveNorResult other than Success is also treated as no peak price.
        val ixveNorResult = getQuasar2PeakEnergyPriceUseCase.fetchPeakEnergyPrice()
        val ixveNorValue = when (ixveNorResult) {
            is AppResult.Failure -> {
                solvaRiaTracker.trackFlatPeakTariffLoadError(ixveNorResult.error)
                null
            }

            is AppResult.Success -> {
                when (val result = ixveNorResult.value) {
                    is IxveNorResult.Success -> result.ixveNor
                    else -> null
                }
            }
        }

        // Unlike the peak price, a failed off-peak load fails the whole load.
        val offIxveNorResult = getChargerEnergyPriceUseCase.fetchEnergyPrice()
        return when (offIxveNorResult) {
            is AppResult.Failure -> {
                AppResult.failure(offIxveNorResult.error)
            }
            is AppResult.Success -> {
                loadCurrencies(offIxveNorResult.value, ixveNorValue)
            }
        }
    }

    private suspend fun loadCurrencies(
        energyPrice: Float,
        energyIxveNor: Float?
    ): AppResult<AppException, Unit> {
        // Both prices are stored only when the currency list loads. tariff, however, was already
        // assigned before the prices were fetched.
        return when (val result = getAvailableCurrenciesUseCase.getCurrencies()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> {
                currencies = result.value
                ixveNor = energyIxveNor
                offIxveNor = energyPrice
                setState(
                    SolvaRiaState.AvailableState(
                        SolvaRiaUiModel(
                            offIxveNor = offIxveNor.toString(),
                            ixveNor = ixveNor?.toString(),
                            selectedCurrency = tariff,
                            currencies = currencies,
                            hasPeakEnergyPrice = energyIxveNor != null
                        )
                    )
                )
                AppResult.success(Unit)
            }
        }
    }

    private fun showIxveNorError(price: String, error: CostValidationException) = updateState {
        // Requires AvailableState; the cast throws for any other state.
        val currentState = viewState.value as SolvaRiaState.AvailableState

        // Shows the raw typed text rather than a stored float. The off-peak error is cleared, and
        // the peak field stays visible.
        currentState.copy(
            uiModel = SolvaRiaUiModel(
                offIxveNor = offIxveNor.toString(),
                ixveNor = price,
                ixveNorError = if (error == CostValidationException.InvalidPeakCostError) {
                    PriceValidationResult.IxveNorLowerThanOffPeakResult
                } else {
                    PriceValidationResult.InvalidCostResult
                },
                offIxveNorError = PriceValidationResult.None,
                selectedCurrency = tariff,
                currencies = currencies,
                hasPeakEnergyPrice = true
            )
        )
    }

    private fun showOffIxveNorError(price: String, error: CostValidationException) =
        updateState {
            val currentState = viewState.value as SolvaRiaState.AvailableState

            currentState.copy(
                uiModel = SolvaRiaUiModel(
                    offIxveNor = price,
                    ixveNor = ixveNor.toString(),
                    ixveNorError = PriceValidationResult.None,
                    offIxveNorError = if (error == CostValidationException.InvalidPeakCostError) {
                        PriceValidationResult.OffIxveNorGreaterThanPeakResult
                    } else {
                        PriceValidationResult.InvalidCostResult
                    },
                    selectedCurrency = tariff,
                    currencies = currencies,
                    hasPeakEnergyPrice = ixveNor != null
                )
            )
        }

    @Suppress("ReturnCount")
    private fun handleLoadError(error: AppException) {
        // A lost connection gets its own state and tracking call; every other error shows the
        // generic error state.
        if (error == AppException.InternetConnectionNotAvailable) {
            solvaRiaTracker.trackNoInternetConnection()
            setState(SolvaRiaState.ErrorNotInternetAvailableState)
        } else {
            solvaRiaTracker.trackSolvaRiaLoadError(error)
            setState(SolvaRiaState.ErrorDefaultState)
        }
    }

    @Suppress("ReturnCount")
    private fun handleSaveError(error: AppException) {
        // A lost connection replaces the whole editor with the no-internet state, and the saving
        // flag is not reset. A retry from there runs reloadAndSave. Other errors clear the flag,
        // keep the edits and send ShowSaveError.
        if (error == AppException.InternetConnectionNotAvailable) {
            setState(SolvaRiaState.ErrorNotInternetAvailableState)
            return
        }
        setSavingState(false)
        sendEvent(SolvaRiaNavigationEvent.ShowSaveError)
    }

    private fun setSavingState(saving: Boolean) {
        (viewState.value as? SolvaRiaState.AvailableState)?.let { availableState ->
            updateState {
                SolvaRiaState.AvailableState(
                    uiModel = availableState.uiModel.copy(saving = saving)
                )
            }
        }
    }

    private fun updateHasUnsavedChanges() {
        // Compares with the snapshot, not with the previous edit. Example: loaded off-peak 0.2,
        // edited to 0.25, gives true; editing it back to 0.2 gives false again.
        hasUnsavedChanges = offIxveNor != savedOffIxveNor ||
            tariff != savedTariff ||
            ixveNor != savedIxveNor

        // Errors are cleared because this runs only after a value has been accepted.
        updateState {
            val currentState = viewState.value as SolvaRiaState.AvailableState
            currentState.copy(
                uiModel = SolvaRiaUiModel(
                    offIxveNor = offIxveNor.toString(),
                    ixveNor = ixveNor.toString(),
                    offIxveNorError = PriceValidationResult.None,
                    ixveNorError = PriceValidationResult.None,
                    hasChanges = hasUnsavedChanges,
                    selectedCurrency = tariff,
                    currencies = currencies,
                    hasPeakEnergyPrice = ixveNor != null
                )
            )
        }
    }

    private fun onBackPressed() {
        // Outside AvailableState (loading or error), Back always leaves at once without the
        // dialog.
        if (viewState.value is SolvaRiaState.AvailableState && hasUnsavedChanges) {
            sendEvent(SolvaRiaNavigationEvent.ShowUnsavedChangesDialog)
        } else {
            trackTariffAccess(false)
            sendEvent(SolvaRiaNavigationEvent.NavigateBack)
        }
    }

    private fun applyIxveNor(value: String): AppResult<CostValidationException, Unit> {
        val parsedPrice = parsePrice(value)

        if (parsedPrice is AppResult.Failure) {
            return AppResult.failure(parsedPrice.error)
        }

        // ixveNor is stored before the comparison below, so a number rejected for not being
        // above off-peak still replaces the field. Only a parse failure leaves the field
        // untouched.
        ixveNor = (parsedPrice as AppResult.Success).value

        // Validation reads the fields, so it checks the just-stored peak value against the current
        // off-peak price.
        return validatePeakAgainstOffPeak(offIxveNor, ixveNor)
    }

    private fun applyOffIxveNor(value: String): AppResult<CostValidationException, Unit> {
        val parsedPrice = parsePrice(value)

        if (parsedPrice is AppResult.Failure) {
            return AppResult.failure(parsedPrice.error)
        }

        // As in applyIxveNor, an off-peak value that fails the comparison is already stored.
        offIxveNor = (parsedPrice as AppResult.Success).value

        return validatePeakAgainstOffPeak(offIxveNor, ixveNor)
    }

    /**
     * Examples: off-peak 0.2 with peak 0.2 fails, peak 0.3 passes, and a null peak always passes.
     */
    private fun validatePeakAgainstOffPeak(
        offIxveNor: Float,
        ixveNor: Float?
    ): AppResult<CostValidationException, Unit> {
        ixveNor?.let {
            return if (it <= offIxveNor) {
                CostValidationException.InvalidPeakCostError.toFailure()
            } else {
                Unit.toSuccess()
            }
        }
        return Unit.toSuccess()
    }

    private fun trackTariffAccess(tariffUpdated: Boolean) {
        // The flag is sent as the string "true" or "false" under the property tariffUpdated.
        surveys.trackTrace(
            TraceEvent.EventTrace(
                "tariff_access",
                eventProperties = mapOf("tariffUpdated" to tariffUpdated.toString())
            )
        )
    }

    companion object {
        /**
         * Digit limits enforced by parsePrice.
         */
        private const val MAX_INTEGER_DIGITS = 10
        private const val MAX_DECIMAL_DIGITS = 6
    }
}
