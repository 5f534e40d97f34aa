/*
 * Drives an editing screen for a charger energy price (offIxveNor), an optional higher price
 * (ixveNor) and a SolvaRia tariff, and saves them through use cases. Every UI input enters through
 * onAction. Loads fill the working fields, publish an Available state and copy those fields into
 * the saved* snapshot. Edits parse the text, update the working fields and rebuild the state, with
 * hasChanges comparing against that snapshot. Screen state flows through stateHolder as a
 * StateFlow, and one-off navigation and error signals go through eventChannel. Edit handlers cast
 * state to Available, so they expect a load to have succeeded first.
 */
package com.privorio.zenririx.tariffs.flat.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import q70.AppError
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LogHelper as AppLogger
import app.result.OperationResult as Outcome
import app.result.fail
import app.result.success
import ixvenor.Quasar2PeakEnergyPrice
import tariffmodel.SolvaRia
import tariffmodel.SolvaRiaMapper
import tarifferrors.toAppError
import tracking.FlatTariffTracker
import usecases.GetChargerCurrencyUseCase
import usecases.GetChargerEnergyPriceUseCase
import usecases.GetCurrenciesUseCase
import usecases.GetQuasar2PeakEnergyPriceUseCase
import usecases.SetChargerEnergyPriceUseCase
import usecases.SetQuasar2PeakEnergyPriceUseCase
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel

@Suppress("TooManyFunctions")
class SolvaRiaViewModel(
    private val getCurrenciesUseCase: GetCurrenciesUseCase,
    private val getChargerCurrencyUseCase: GetChargerCurrencyUseCase,
    private val getChargerEnergyPriceUseCase: GetChargerEnergyPriceUseCase,
    private val setChargerEnergyPriceUseCase: SetChargerEnergyPriceUseCase,
    private val getQuasar2PeakEnergyPriceUseCase: GetQuasar2PeakEnergyPriceUseCase,
    private val setQuasar2PeakEnergyPriceUseCase: SetQuasar2PeakEnergyPriceUseCase,
    private val solvaRiaTracker: FlatTariffTracker,
) : ViewModel(),
    EventfulViewModel<SolvaRiaEvent>,
    StatefulViewModel<SolvaRiaViewState> {
    private val eventChannel = EventChannel<SolvaRiaEvent>()
    /**
     * The screen starts in Loading until onStart or a reload publishes Available, Unavailable or
     * Error.
     */
    private val stateHolder = StateHolder<SolvaRiaViewState>(SolvaRiaViewState.Loading)

    /**
     * Each saved* field is the snapshot from the last successful load, and refreshState compares
     * the working field below it against that snapshot. The 0.2f starting values are replaced once
     * loadCurrencies succeeds; a null ixveNor means no Quasar2PeakEnergyPrice is set.
     */
    private var savedOffIxveNor = 0.2f
    private var offIxveNor = 0.2f
    private var savedIxveNor: Float? = null
    private var ixveNor: Float? = null
    private var savedTariff: SolvaRia = SolvaRia.default()
    private var currentTariff: SolvaRia = SolvaRia.default()

    /**
     * This flag is only recomputed in refreshState, and onBackPressed reads it to decide whether
     * to ask before leaving.
     */
    private var hasChanges = false
    private var currencies: List<SolvaRia> = emptyList()

    init {
        // Runs once for each ViewModel instance, not on each ScreenStarted action.
        solvaRiaTracker.trackScreenView()
    }

    private fun onStart(): Job =
        viewModelScope.launch {
            // The snapshot is taken only after a fully successful load, so the first edit compares
            // against the loaded values.
            getEnergyCostAndCurrency()
                .doIfSuccess { persistTariff() }
                .doIfError { error -> onTariffError(error) }
        }

    /**
     * The loading order matters: currency first, then the optional ixveNor, then the price. A
     * failed currency or price lookup ends the load. The return inside each doIfError lambda is a
     * non-local return from this function, which the language permits only because doIfError takes
     * an inline lambda.
     */
    private suspend fun getEnergyCostAndCurrency(): Outcome<AppError, Unit> {
        getChargerCurrencyUseCase().doIfSuccess { currency ->
            currentTariff = SolvaRiaMapper.toSolvaRia(currency)
        }.doIfError { return Outcome.failure(it) }
        // A failed Quasar2PeakEnergyPrice lookup is only tracked, not returned. energyIxveNor then
        // stays null and the screen loads with the ixveNor field hidden.
        var energyIxveNor: Float? = null
        getQuasar2PeakEnergyPriceUseCase()
            .doIfError { error -> solvaRiaTracker.trackIxveNorError(error) }
            .doIfSuccess { peakEnergyPrice ->
                energyIxveNor =
                    when (peakEnergyPrice) {
                        is Quasar2PeakEnergyPrice.Set -> peakEnergyPrice.price
                        is Quasar2PeakEnergyPrice.NotSet -> null
                    }
            }
        val energyPrice =
            getChargerEnergyPriceUseCase()
                .doIfError {
                    return Outcome.failure(it)
                }.getSuccessOrNull()

        // The ?: 0f means a null success value shows the price as 0.0.
        return loadCurrencies(energyPrice ?: 0f, energyIxveNor)
    }

    private suspend fun loadCurrencies(
        energyPrice: Float,
        energyIxveNor: Float?,
    ): Outcome<AppError, Unit> =
        getCurrenciesUseCase()
            .doIfSuccess { result ->
                currencies = result
                // The working prices are only replaced when the currency list also loads.
                // currentTariff, by contrast, was already set before this call.
                ixveNor = energyIxveNor
                offIxveNor = energyPrice
                setState(
                    SolvaRiaViewState.Available(
                        SolvaRiaContent(
                            price = energyPrice.toString(),
                            tariff = currentTariff,
                            currencies = currencies,
                            ixveNor = energyIxveNor?.toString(),
                            isIxveNorVisible = energyIxveNor != null,
                        ),
                    ),
                )
            }
            .mapError { it.toAppError() }
            .map { Unit }

    /**
     * Takes a single snapshot of all three working values together, so a later edit back to the
     * same values clears hasChanges again.
     */
    private fun persistTariff() {
        solvaRiaTracker.trackPersistTariff(offIxveNor, ixveNor, currentTariff.currency)
        savedTariff = currentTariff
        savedOffIxveNor = offIxveNor
        savedIxveNor = ixveNor
    }

    /**
     * Accepts a positive number with at most 10 integer digits and 6 decimals after normalizing
     * separators. Anything else is Invalid. For example, "12.5" gives 12.5f. "12.1234567" has 7
     * decimals, so result becomes null and the text is rejected. "0" parses but fails the positive
     * check.
     */
    private fun parseCost(costText: String): Outcome<PriceError, Float> {
        if (costText.isEmpty()) {
            return fail(PriceError.Invalid)
        }
        var result: Float?
        val numberFormatter = NumberFormat.getNumberInstance(Locale.US)
        val costTextFinal = normalizeCostText(costText)
        try {
            val resultPosition = costTextFinal.indexOf(".")
            if (resultPosition == -1 && costTextFinal.length <= MAX_INTEGER_DIGITS) { // number without . limit 10 digits
                result = numberFormatter.parse(costTextFinal)?.toFloat()
            } else if (
                costTextFinal.subSequence(0, resultPosition).length
                <= MAX_INTEGER_DIGITS &&
                costTextFinal.subSequence(resultPosition + 1, costTextFinal.length).length
                <= MAX_DECIMAL_DIGITS
            ) { // number with . limit 10 integers and 6 decimals
                result = numberFormatter.parse(costTextFinal)?.toFloat()
            } else {
                result = null
            }
        } catch (e: Exception) {
            // Exceptions from parsing are logged and turned into a null result, so callers only
            // ever see PriceError.Invalid.
            AppLogger.errorWithCause(e, e.cause.toString())
            result = null
        }
        return result?.let {
            if (it <= 0f) {
                fail(PriceError.Invalid)
            } else {
                success(it)
            }
        } ?: fail(PriceError.Invalid)
    }

    /**
     * Examples: "1.234,5" has two separators and the first is '.', so every '.' is removed, giving
     * "1234,5" and then "1234.5". "1,234.5" removes ',' and gives "1234.5". A single "1,5" becomes
     * "1.5".
     */
    private fun normalizeCostText(costText: String): String {
        val list = costText.filter { it == '.' || it == ',' }
        return if (list.length > 1) {
            // With several separators, the first separator kind is treated as a grouping separator and dropped
            val firstChar = costText.first { it == '.' || it == ',' }
            val costTextWithoutFirstSeparator = costText.replace(firstChar.toString(), "")
            costTextWithoutFirstSeparator.replace(",", ".")
        } else {
            costText.replace(",", ".")
        }
    }

    /**
     * Unlike onStart, the state is set back to Loading first, so the screen does not show stale
     * content during the reload.
     */
    private fun reloadTariff(): Job =
        viewModelScope.launch {
            setState(SolvaRiaViewState.Loading)
            // Like onStart, a successful reload takes a new snapshot, so hasChanges compares
            // against what the screen then shows.
            getEnergyCostAndCurrency()
                .doIfSuccess { persistTariff() }
                .doIfError { error ->
                    onTariffError(error)
                }
        }

    private suspend fun savePeakEnergyPrice(ixveNor: Float) {
        setQuasar2PeakEnergyPriceUseCase(ixveNor)
            .doIfSuccess {
                // this.ixveNor is the property; the parameter shadows it. When a peak price
                // exists, save success is tracked twice: once after off-peak and once here.
                solvaRiaTracker.trackSaveSuccess(offIxveNor, this.ixveNor, currentTariff.currency)
                sendEvent(SolvaRiaEvent.TariffSaved)
            }
            .doIfError { error ->
                solvaRiaTracker.trackPeakSaveError(error)
                onSaveError(error)
            }
    }

    /**
     * The off-peak value is written first, and ixveNor is written only after that succeeds.
     * TariffSaved is therefore sent only when every required write succeeded. If the ixveNor write
     * fails, the off-peak price stays saved. The saved* snapshot is not updated here.
     */
    private fun saveTariffs(): Job =
        viewModelScope.launch {
            solvaRiaTracker.trackSaveAttempt(offIxveNor, ixveNor, currentTariff.currency)

            setChargerEnergyPriceUseCase(offIxveNor, currentTariff)
                .doIfSuccess {
                    solvaRiaTracker.trackSaveSuccess(offIxveNor, ixveNor, currentTariff.currency)
                    if (ixveNor == null) {
                        sendEvent(SolvaRiaEvent.TariffSaved)
                    } else {
                        // ixveNor is a mutable property, so the null check above cannot
                        // smart-cast it and `!!` is needed.
                        savePeakEnergyPrice(ixveNor!!)
                    }
                }.doIfError { error ->
                    solvaRiaTracker.trackSaveError(error)
                    onSaveError(error)
                }
        }

    /**
     * This is the only way the state is transformed from its current value; setState replaces it
     * outright.
     */
    fun updateState(function: (SolvaRiaViewState) -> SolvaRiaViewState) {
        stateHolder.update(function)
    }

    /**
     * A connectivity failure switches the whole screen to Unavailable, and any other failure
     * switches it to Error.
     */
    private fun onTariffError(error: AppError) {
        when (error) {
            AppError.ConnectivityError -> {
                solvaRiaTracker.trackConnectivityError()
                setState(SolvaRiaViewState.Unavailable)
            }
            else -> {
                solvaRiaTracker.trackError(error)
                setState(SolvaRiaViewState.Error)
            }
        }
    }

    /**
     * Save failures keep the edited Available content unless the failure is a connectivity error.
     * Other failures only emit a one-off event.
     */
    private fun onSaveError(error: AppError) {
        when (error) {
            AppError.ConnectivityError -> setState(SolvaRiaViewState.Unavailable)
            else -> sendEvent(SolvaRiaEvent.ShowGenericError)
        }
    }

    /**
     * Keeps the rejected text in the price field rather than the last valid value. If ixveNor is
     * not above the price, the ixveNor field is marked Error instead of the price field.
     */
    private fun showOffPeakError(
        offIxveNorText: String,
        error: PriceError,
    ) {
        updateState {
            (state.value as SolvaRiaViewState.Available).copy(
                SolvaRiaContent(
                    price = offIxveNorText,
                    tariff = currentTariff,
                    currencies = currencies,
                    priceErrorStatus = FieldStatus.None,
                    ixveNorErrorStatus = if (error == PriceError.PeakNotAboveOffPeak) FieldStatus.Error else FieldStatus.Normal,
                    ixveNor = ixveNor.toString(),
                    isIxveNorVisible = ixveNor != null,
                ),
            )
        }
    }

    /**
     * The mirror case: the price field gets a Warning when ixveNor is not above it, and ixveNor is
     * always shown, since the user is typing in it.
     */
    private fun showPeakError(
        ixveNorText: String,
        error: PriceError,
    ) {
        updateState {
            (state.value as SolvaRiaViewState.Available).copy(
                SolvaRiaContent(
                    price = offIxveNor.toString(),
                    tariff = currentTariff,
                    currencies = currencies,
                    priceErrorStatus = if (error == PriceError.PeakNotAboveOffPeak) FieldStatus.Warning else FieldStatus.Normal,
                    ixveNorErrorStatus = FieldStatus.None,
                    ixveNor = ixveNorText,
                    isIxveNorVisible = true,
                ),
            )
        }
    }

    private fun refreshState() {
        // All three working values must equal their saved counterparts for hasChanges to be false.
        // currentTariff is compared with its equals.
        hasChanges = (offIxveNor != savedOffIxveNor || currentTariff != savedTariff || ixveNor != savedIxveNor)
        updateState {
            (state.value as SolvaRiaViewState.Available).copy(
                SolvaRiaContent(
                    price = offIxveNor.toString(),
                    tariff = currentTariff,
                    currencies = currencies,
                    priceErrorStatus = FieldStatus.None,
                    ixveNorErrorStatus = FieldStatus.None,
                    hasChanges = hasChanges,
                    ixveNor = ixveNor.toString(),
                    isIxveNorVisible = ixveNor != null,
                ),
            )
        }
    }

    /**
     * The parsed value is stored before the comparison, so a price that fails comparePrices is
     * still kept in offIxveNor. Text that fails to parse leaves the previous value in place.
     */
    private fun validateOffPeak(value: String): Outcome<PriceError, Unit> =
        parseCost(value).map { cost ->
            offIxveNor = cost
        }.mapError {
            PriceError.Invalid
        }.flatMap {
            comparePrices(offIxveNor = offIxveNor, ixveNor = ixveNor)
        }

    /**
     * Same flow as validateOffPeak, except that a parsed value also makes ixveNor non-null from
     * then on.
     */
    private fun validatePeak(value: String): Outcome<PriceError, Unit> =
        parseCost(value).map { cost ->
            ixveNor = cost
        }.mapError {
            PriceError.Invalid
        }.flatMap {
            comparePrices(offIxveNor = offIxveNor, ixveNor = ixveNor)
        }

    /**
     * Only a strict increase passes. With offIxveNor 0.2 and ixveNor 0.2, this returns
     * PeakNotAboveOffPeak. With ixveNor null, any offIxveNor passes.
     */
    private fun comparePrices(
        offIxveNor: Float,
        ixveNor: Float?,
    ): Outcome<PriceError, Unit> =
        when {
            ixveNor != null -> {
                if (ixveNor <= offIxveNor) {
                    fail(PriceError.PeakNotAboveOffPeak)
                } else {
                    success(Unit)
                }
            }

            else -> {
                success(Unit)
            }
        }

    private fun onBackPressed() {
        val state = this.state.value
        when {
            // The unsaved-changes dialog is offered only when content is loaded and differs from
            // the snapshot. Loading or error states navigate back directly.
            state is SolvaRiaViewState.Available && hasChanges -> {
                sendEvent(SolvaRiaEvent.ShowUnsavedChangesDialog)
            }
            else -> {
                sendEvent(SolvaRiaEvent.NavigateBack)
            }
        }
    }

    fun onAction(action: SolvaRiaAction) {
        when (action) {
            is SolvaRiaAction.TariffChanged -> {
                // A null tariff resets the selection to SolvaRia.default(), and that default then
                // counts as a change if it differs from savedTariff.
                currentTariff = action.tariff ?: SolvaRia.default()
                refreshState()
            }

            is SolvaRiaAction.OffIxveNorChanged -> {
                val validationResult = validateOffPeak(action.text)
                validationResult.doIfSuccess { refreshState() }
                validationResult.doIfError {
                    AppLogger.warning("Error in off peak price $it")
                    showOffPeakError(action.text, it)
                }
            }

            is SolvaRiaAction.IxveNorChanged -> {
                val validationResult = validatePeak(action.text)
                validationResult.doIfSuccess { refreshState() }
                validationResult.doIfError {
                    AppLogger.warning("Error in peak price $it")
                    showPeakError(action.text, it)
                }
            }

            SolvaRiaAction.BackPressed -> onBackPressed()

            SolvaRiaAction.ScreenStarted -> onStart()

            SolvaRiaAction.RetryClicked -> {
                solvaRiaTracker.trackRetryClicked()
                reloadTariff()
            }

            SolvaRiaAction.ReloadClicked -> {
                solvaRiaTracker.trackReloadClicked()
                reloadTariff()
            }

            // Unlike BackPressed, this action never checks hasChanges.
            SolvaRiaAction.CloseClicked -> sendEvent(SolvaRiaEvent.NavigateBack)

            SolvaRiaAction.SaveClicked -> saveTariffs()
        }
    }

    override fun sendEvent(event: SolvaRiaEvent) {
        eventChannel.sendEvent(event)
    }

    override fun consumeEvent(
        event: SolvaRiaEvent?,
        eventToConsumeCallback: (SolvaRiaEvent) -> Unit,
    ) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }

    override fun setState(newState: SolvaRiaViewState) {
        stateHolder.setState(newState)
    }

    override val events: Flow<SolvaRiaEvent>
        get() = eventChannel.events

    override val state: StateFlow<SolvaRiaViewState>
        get() = stateHolder.state

    /**
     * These limits bound the integer and decimal digit counts that parseCost accepts.
     */
    private companion object {
        const val MAX_INTEGER_DIGITS = 10
        const val MAX_DECIMAL_DIGITS = 6
    }
}
