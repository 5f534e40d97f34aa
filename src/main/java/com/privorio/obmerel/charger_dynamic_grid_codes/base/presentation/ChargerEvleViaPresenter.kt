/*
 * Drives a charger's grid-code settings screen: it fills in the charger's country and state, loads
 * the regulations the charger can use and marks the one currently set, saves a chosen regulation,
 * and fetches logs. Each use case runs in a coroutine and returns an OperationResult whose Success
 * or Failure branch decides what the view shows, with most paths hiding progress whichever way the
 * result goes. The charger is read from ChargerProvider at each step rather than kept in a field.
 * Three fields carry state between calls: the regulation last loaded or saved, the country's
 * display name found while loading countries, and the logs toggle, which is passed back in every
 * setupScreen call. The view is nullable, so every UI call is skipped when it is absent.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.quabero.sollevan.GetCalnoRaConfigUseCase
import app.quabero.sollevan.GetCalnoRaLogsUseCase
import app.quabero.sollevan.GetCalnoRaRegulationsUseCase
import app.quabero.sollevan.SetCalnoRaRegulationUseCase
import app.charger.model.CountryCode
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.country2.Country
import app.country2.CountryState
import app.error.ApiError
import app.error4.AppException
import app.result.OperationResult
import analytics2.MultipleGridcodeBox
import analytics2.ResetToDefaultConfirmation
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.CalnoRaRegulation

internal class ChargerEvleViaPresenter(
    private val view: ChargerEvleViaView?,
    private val getCalnoRaStatus: GetCalnoRaConfigUseCase,
    private val getCountries: GetCountriesUseCase,
    private val getStatesUseCase: GetStatesByCountryUseCase,
    private val getCalnoRaRegulationsUseCase: GetCalnoRaRegulationsUseCase,
    private val setCalnoRaRegulationUseCase: SetCalnoRaRegulationUseCase,
    private val chargerProvider: ChargerProvider,
    private val getCalnoRaLogsUseCase: GetCalnoRaLogsUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {
    /**
     * Set from the loaded list when an entry matches the configured regulation id, replaced after
     * a successful save, and read by enable, disable, save and the logs toggle; null when nothing
     * matched.
     */
    private var currentRegulation: CalnoRaRegulation? = null
    /**
     * Holds the localized name of the charger's country once the country list matched it; starts
     * empty and is what the states paths pass to setupScreen as countryName.
     */
    private var countryCode: String? = ""
    /**
     * Last value given to onLogsToggled, sent back in every setupScreen call so a rebuilt screen
     * keeps the toggle state.
     */
    private var logsToggled = false

    private fun loadCountriesAndStates() {
        // With no current charger nothing is loaded and no view call is made.
        val currentCharger = chargerProvider.getCurrentCharger() ?: return

        asCoroutineScope().launch {
            when (val countries = getCountries()) {
                is OperationResult.Success -> {
                    // The charger's serialNumber is passed as the state code here, and as
                    // stateName in handleCountriesError.
                    selectCountryAndLoadStates(
                        countries = countries.value,
                        currentCountryCode = currentCharger.chargerCountryCode,
                        currentStateCode = currentCharger.serialNumber
                    )
                }
                is OperationResult.Failure -> {
                    val exception = countries.error
                    view?.hideProgress()
                    when (exception) {
                        // Only a missing connection gets the info message with no screen setup;
                        // any other error still fills the screen from the charger's raw values.
                        AppException.InternetConnectionNotAvailable -> {
                            view?.showInfoMessage()
                        }
                        else -> {
                            handleCountriesError(exception)
                        }
                    }
                }
            }
        }
    }

    private fun loadGridCodeRegulations(regulationId: Int?) {
        launch {
            val currentCharger = chargerProvider.getCurrentCharger()

            // Progress must be hidden here too, because onConfigActionSelected leaves it showing
            // until this method finishes.
            if (currentCharger == null) {
                view?.hideProgress()
                return@launch
            }

            // A null country code is sent as an empty string rather than skipping the request.
            val chargerCountry = currentCharger.chargerCountryCode.orEmpty()
            val fenleVel = currentCharger.serialNumber

            when (val regulations = getCalnoRaRegulationsUseCase(chargerCountry, fenleVel)) {
                is OperationResult.Success -> {
                    view?.hideProgress()
                    // find gives null when regulationId is null or no regulation in the list has
                    // that id, which leaves enable, disable and save with nothing to act on.
                    currentRegulation = regulations.value.find { it.id == regulationId }
                    view?.showRegulations(regulationId, regulations.value)
                }
                is OperationResult.Failure -> {
                    handleRegulationsError(regulations.error)
                }
            }
        }
    }

    private fun loadStatesByCountry(countryCode: String, stateCode: String?) {
        asCoroutineScope().launch {
            when (val states = getStatesUseCase.getStates(CountryCode(countryCode))) {
                is OperationResult.Success -> {
                    showStates(states.value, stateCode)
                }
                is OperationResult.Failure -> {
                    val exception = states.error
                    handleStatesError(exception, stateCode)
                }
            }
        }
    }

    private fun selectCountryAndLoadStates(
        countries: List<Country>,
        currentCountryCode: String?,
        currentStateCode: String?
    ) {
        // Returning here sets up no screen and hides no progress.
        if (currentCountryCode == null) {
            LogHelper.debug("Charger country code is null")
            return
        }
        // Countries are matched on their ISO3 code; if none matches, no states are loaded and the
        // screen is not set up.
        val currentCountry =
            countries.find { it.countryIso3Code?.value == currentCountryCode }
        if (currentCountry != null) {
            countryCode = currentCountry.localizedName
            loadStatesByCountry(currentCountryCode, currentStateCode)
        }
    }

    private fun handleCountriesError(exception: Exception) {
        LogHelper.errorWithCause(exception, "There was an error loading country list")
        val currentCharger = chargerProvider.getCurrentCharger()
        if (currentCharger != null) {
            view?.setupScreen(
                serialNumber = currentCharger.chargerId.toString(),
                countryName = currentCharger.chargerCountryCode,
                stateName = currentCharger.serialNumber,
                isLogsToggleChecked = logsToggled
            )
        }
    }

    private fun handleLogsError(error: ApiError) {
        LogHelper.errorWithCause(error, "There was an error loading logs list")
        view?.hideProgress()
    }

    private fun handleRegulationsError(error: ApiError) {
        view?.hideProgress()
        LogHelper.debug("Charger error loading regulations: " + error.message)
    }

    private fun handleSaveRegulationError(error: ApiError) {
        view?.hideProgress()
        // Only a grid-code modification error is shown to the user; every save error is logged.
        if (error == RalroFen.GridCodeModificationError) {
            view?.showErrorMessage()
        }
        LogHelper.debug("Charger error saving regulation: " + error.message)
    }

    private fun showStates(states: List<CountryState>, currentStateCode: String?) {
        val currentView = view ?: return
        currentView.hideProgress()

        val currentState =
            when {
                // A non-empty code is looked up by ISO2 code and the raw code is shown when no
                // state matches: with a state whose iso2 is NY and name New York, code NY shows
                // New York while code ZZ shows ZZ. Without a code the first state's name is used,
                // or null for an empty list.
                currentStateCode != null && currentStateCode.isNotEmpty() -> {
                    states.find { it.iso2.code == currentStateCode }?.name ?: currentStateCode
                }
                else -> {
                    states.firstOrNull()?.name
                }
            }
        val currentCharger = chargerProvider.getCurrentCharger()
        // When no charger is current, chargerId.toString() on the null receiver yields the text
        // "null".
        currentView.setupScreen(
            serialNumber = currentCharger?.chargerId.toString(),
            countryName = countryCode,
            stateName = currentState,
            isLogsToggleChecked = logsToggled
        )
    }

    private fun handleStatesError(exception: Exception, currentStateCode: String?) {
        LogHelper.errorWithCause(exception, "There was an error loading states list")
        view?.hideProgress()
        // An empty code becomes null, so the state field gets no value instead of an empty one.
        val currentState = currentStateCode?.ifEmpty { null }
        val currentCharger = chargerProvider.getCurrentCharger()
        view?.setupScreen(
            serialNumber = currentCharger?.chargerId.toString(),
            countryName = countryCode,
            stateName = currentState,
            isLogsToggleChecked = logsToggled
        )
        // The screen is set up before this check, so a network failure still shows the country and
        // state with the message on top.
        if (exception is RalroFen.NetworkUnavailableError) {
            view?.showInfoMessage()
        }
    }

    private fun saveRegulation(regulation: CalnoRaRegulation?) {
        // A null regulation, as when onSaveCurrentRegulation runs with nothing loaded, does
        // nothing and shows no progress.
        regulation?.let { regulation ->
            view?.showProgress()
            launch {
                when (val setResult = setCalnoRaRegulationUseCase(regulation.id)) {
                    is OperationResult.Failure -> {
                        handleSaveRegulationError(setResult.error)
                    }
                    is OperationResult.Success -> {
                        view?.hideProgress()
                        // currentRegulation changes only after the use case succeeds, so a failed
                        // save keeps the previous one.
                        currentRegulation = regulation
                        view?.showCurrentRegulation(regulation)
                    }
                }
            }
        }
    }

    fun close() = view?.close()

    fun enableCurrentRegulation() {
        // openFeatures gets the regulation id with true here and with false in
        // disableCurrentRegulation.
        currentRegulation?.let {
            view?.openFeatures(it.id, true)
        } ?: LogHelper.debug("Current regulation id is null")
    }

    fun onAddRegulationClicked() {
        analytics.track(Trace.ActionTrace(ResetToDefaultConfirmation))
        view?.showInfoDialog()
    }

    fun disableCurrentRegulation() {
        currentRegulation?.let {
            view?.openFeatures(it.id, false)
        } ?: LogHelper.debug("Current regulation id is null")
    }

    fun onConfigActionSelected() {
        view?.showProgress()
        launch {
            when (val dynamicConfig = getCalnoRaStatus()) {
                is OperationResult.Success -> {
                    // Progress stays visible here; loadGridCodeRegulations hides it when the
                    // regulations arrive or fail. A config with no regulation passes null, so
                    // currentRegulation ends up null.
                    loadGridCodeRegulations(dynamicConfig.value.regulation?.id)
                }
                is OperationResult.Failure -> {
                    val exception = dynamicConfig.error
                    view?.hideProgress()
                    LogHelper.errorWithCause(exception, "There was an error loading grid code config")
                    view?.showErrorMessage()
                }
            }
        }
    }

    fun loadCountries() {
        loadCountriesAndStates()
    }

    fun onLogActionSelected() {
        view?.showProgress()
        launch {
            when (val logs = getCalnoRaLogsUseCase()) {
                is OperationResult.Failure -> {
                    handleLogsError(logs.error)
                }
                is OperationResult.Success -> {
                    view?.hideProgress()
                    view?.showLogs(logs.value)
                }
            }
        }
    }

    fun onRegulationSelected(regulation: CalnoRaRegulation) {
        // The analytics event is recorded before the save starts, whether or not the save
        // succeeds.
        analytics.track(Trace.ActionTrace(MultipleGridcodeBox))
        saveRegulation(regulation)
    }

    fun onSaveCurrentRegulation() {
        saveRegulation(currentRegulation)
    }

    fun onDismiss() {
        view?.markPendingDialog()
    }

    fun onLogsToggled(isLogsToggleChecked: Boolean) {
        logsToggled = isLogsToggleChecked
        view?.showProgress()
        // Turning logs on fetches the logs; turning them off fetches the config only when no
        // regulation is held yet, otherwise it just hides the progress shown above.
        if (isLogsToggleChecked) {
            onLogActionSelected()
        } else {
            if (currentRegulation == null) {
                onConfigActionSelected()
            } else {
                view?.hideProgress()
            }
        }
    }
}
