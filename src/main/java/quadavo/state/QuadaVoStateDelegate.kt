/*
 * Builds the display text for the device location: "<state>, <country>" or only the country. It
 * stores that text in saved state and returns it as a fetched resource. A failed location lookup
 * passes its error on, and a failed or empty country list becomes a GenericError. An unmatched
 * country or a failed state lookup gives a shorter or empty text instead of a failure.
 */
package quadavo.state

import app.bradatra.BradaTraSavedState
import app.bradatra.BradaTraViewState.Resource
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import app.error4.AppException
import charger.location.domain.GetQuadaVoUseCase
import app.charger.model.CountryCode
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess

class QuadaVoStateDelegate(
    private val getQuadaVo: GetQuadaVoUseCase,
    private val getCountries: GetCountriesUseCase,
    private val getCountryStates: GetStatesByCountryUseCase,
    private val stateHandle: BradaTraSavedState
) {

    suspend fun getLocationValue(): Outcome<AppException, Resource<String>> {
        val locationResult = getQuadaVo.getLocation()
        if (!locationResult.isSuccess) {
            return locationResult.getErrorOrNull()!!.toFailure()
        }
        val location = locationResult.getOrThrow()
        val countriesResult = getCountries()
        return if (countriesResult.isSuccess && countriesResult.getOrThrow().isNotEmpty()) {

            // Matches on the ISO3 code; with no match the country part becomes an empty string.
            val country = countriesResult.getOrThrow().firstOrNull { it.countryIso3Code == location.countryCode }
            val locationValue = country?.localizedName.orEmpty()
            // Prefixes the country name with "<state>, " when the state name can be resolved
            val stateName = location.stateCode?.let {
                val stateCode = getStateName(
                    countryCode = location.countryCode,
                    stateCode = it
                )
                // For example, state "CA" that resolves to "California" with country "United
                // States" gives "California, United States".
                if(stateCode.isSuccess) stateCode.getOrThrow()?.let { "$it, " }.orEmpty()
                else ""
            }

            // Saved state is written before the result is returned, even when the text is empty.
            val currentValue = (stateName.orEmpty() + locationValue.orEmpty()).also { stateHandle.setLocation(it)}

            Resource.Fetched(currentValue)
                .toSuccess()

        } else AppException.GenericError("Countries list empty").toFailure()
    }

    private suspend fun getStateName(countryCode: CountryCode, stateCode: String)
    : Outcome<AppException, String?> {
        // States are matched by ISO2 code; no match gives a success holding null, not a failure.
        return when (val states = getCountryStates.getStates(countryCode)) {
            is Outcome.Failure -> Outcome.failure(states.error)
            is Outcome.Success -> (states.value.firstOrNull { it.iso2.code == stateCode }?.name).toSuccess()
        }
    }
}
