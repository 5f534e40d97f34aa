/*
 * Lets the user view and edit a saved country and state. loadConfiguration reads the saved
 * location and the country list, then that country's states, and puts them into currentData.
 * Feature actions come in through handleFeatureAction. Picking a country reloads its states and
 * clears the state, while picking a state only sets its name. saveConfiguration sends a
 * BasicLocation built from currentData, and all reads and writes go through the template's
 * viewState via currentContent and updateState.
 */
package quadavo

import androidx.lifecycle.viewModelScope
import app.charger.model.CountryCode
import app.common.fenlevel.FenleVelHandler
import app.country2.Country
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException as PrivorioException
import app.locations.QuadaVoUiModel
import app.locations.QuadaVoUiModel.Location
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import app.topbar.SettingsViewState
import charger.location.domain.FetchQuadaVoAvailabilityUseCase
import charger.location.domain.GetQuadaVoUseCase
import charger.location.domain.SaveQuadaVoUseCase
import charger2.Charger.BasicLocation
import quadavo.tracking.QuadaVoTracker
import configuration.template.ConfigurationViewModelTemplate
import configuration.template.SaveFlowEvent
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import kotlinx.coroutines.launch

class QuadaVoViewModel(
  private val getQuadaVoUseCase: GetQuadaVoUseCase,
  private val setQuadaVoUseCase: SaveQuadaVoUseCase,
  private val checkCanModifyLocationUseCase: FetchQuadaVoAvailabilityUseCase,
  private val getCountriesUseCase: GetCountriesUseCase,
  private val getCountryStatesUseCase: GetStatesByCountryUseCase,
  isInternetAvailableUseCase: EvsaTraStatusUseCase,
  fenleVelHandler: FenleVelHandler,
  tracker: QuadaVoTracker
) : ConfigurationViewModelTemplate<QuadaVoAction, SaveFlowEvent, QuadaVoUiModel>(
  initialViewState = SettingsViewState(
    SettingsViewState.SettingsViewStatus.Loading,
    QuadaVoUiModel(),
    QuadaVoUiModel()
  ),
  isInternetAvailableUseCase = isInternetAvailableUseCase,
  fenleVelHandler = fenleVelHandler,
  tracker = tracker
) {

  init {
    checkInternetAvailabilityAndLoadConfiguration()
  }

  private val currentContent: QuadaVoUiModel
    get() = viewState.value.currentData

  override suspend fun loadConfiguration(): PrivorioResult<PrivorioException, Unit> {
    // If reading the saved location fails, the load stops and returns the same error, and
    // countries are never fetched.
    val location = when (val result = getQuadaVoUseCase.getLocation()) {
      is PrivorioResult.Failure -> return PrivorioResult.Failure(result.error)
      is PrivorioResult.Success -> result.value
    }

    // A failed countries call is not an error here: it becomes an empty list, so no country
    // matches and the page shows no country, state or states.
    val countries = getCountriesUseCase().valueOrDefault(emptyList())
    val newPageData = QuadaVoUiModel()
      .setCountries(countries)
      .setCountryName(countries, location)

    // Only currentData is replaced; the status and the other QuadaVoUiModel in the view state are
    // left to the template.
    updateState { oldState -> oldState.copy(currentData = newPageData) }
    return PrivorioResult.Success(Unit)
  }

  override fun canModify(): Boolean {
    // A failed availability check counts as not modifiable.
    return checkCanModifyLocationUseCase.checkLocationAvailable().valueOrDefault(false)
  }

  override suspend fun saveConfiguration(): PrivorioResult<PrivorioException, Unit> {
    return with(currentContent) {
      // The result of saveLocation, success or failure, is returned unchanged to the template.
      setQuadaVoUseCase.saveLocation(
        BasicLocation(
          countryCode = CountryCode(getCountryName()),
          stateCode = getStateName()
        )
      )
    }
  }

  override fun handleFeatureAction(action: QuadaVoAction) = when (action) {
    is QuadaVoAction.CountrySelected -> onCountrySelected(action)
    is QuadaVoAction.StateSelected -> onStateSelected(action)
  }

  /**
   * A country without an ISO3 code gets an empty id, and selecting it later asks for states with a
   * CountryCode built from that empty id.
   */
  private fun QuadaVoUiModel.setCountries(countries: List<Country>) = copy(
    countries = countries
      .map { Location(id = it.countryIso3Code?.value.orEmpty(), name = it.localizedName) }
  )

  private suspend fun QuadaVoUiModel.setCountryName(
    countries: List<Country>,
    location: BasicLocation
  ): QuadaVoUiModel {
    // The country is matched by its ISO3 code against the saved countryCode. With no match,
    // country, state and states all stay unset.
    val country = countries.firstOrNull { it.countryIso3Code == location.countryCode }
    return if (country != null) {
      copy(country = country.localizedName).setStateName(location)
    } else {
      this
    }
  }

  // The states list is always filled; the state name only when the saved state is found.
  private suspend fun QuadaVoUiModel.setStateName(
    location: BasicLocation
  ): QuadaVoUiModel {
    // A failed states call gives an empty list, so states is empty and no saved state can match.
    val states = getCountryStatesUseCase.getStates(location.countryCode).valueOrDefault(emptyList())
    val withStates = copy(
      states = states.map {
        Location(id = it.iso2.code, name = it.name)
      }
    )
    val state = states.firstOrNull { it.iso2.code == location.stateCode }

    return if (state != null) {
      withStates.copy(state = state.name)
    } else {
      withStates
    }
  }

  private fun onCountrySelected(action: QuadaVoAction.CountrySelected) {
    // Picking the country already shown does nothing, so the chosen state and the loaded states
    // are kept.
    if (currentContent.country == action.countryName) return

    // The country is looked up by display name and the first match wins. A name not in the list is
    // ignored.
    val countryEntity = currentContent.countries.firstOrNull { it.name == action.countryName } ?: return

    // The state update happens only after states are loaded, so a state picked in the meantime is
    // cleared by it.
    viewModelScope.launch {
      val states = getCountryStatesUseCase.getStates(CountryCode(countryEntity.id))
        .valueOrDefault(emptyList())
        .map {
          Location(id = it.iso2.code, name = it.name)
        }

      updateState { oldState ->
        oldState.copy(
          currentData = oldState.currentData.copy(
            country = countryEntity.name,
            state = null,
            states = states
          )
        )
      }
    }
  }

  private fun onStateSelected(action: QuadaVoAction.StateSelected) {
    // The name is stored as given, without checking it against the loaded states.
    updateState { oldState ->
      oldState.copy(
        currentData = oldState.currentData.copy(
          state = action.stateName
        )
      )
    }
  }
}
