package app.quadavo

import app.charger13.ChargerProvider
import app.error4.AppException
import app.errors7.CommonErrorMapper
import app.result.OperationResult as Outcome

class QuadaVoDataSource(
    private val chargerProvider: ChargerProvider,
    private val chargerCountryErrorMapper: CommonErrorMapper,
) {

    fun isLocationEnabled(): Outcome<AppException, Boolean> {
        // A failure to get the charger is passed on unchanged; only failures from changeRegion
        // itself go through the error mapper.
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> Outcome.success(chargerResult.value.canChangeRegion())
        }
    }

    suspend fun setLocation(
        countryCode: String,
        stateCode: String
    ): Outcome<AppException, Unit> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                // changeRegion errors are rewritten by chargerCountryErrorMapper before they are
                // returned; success just carries Unit through.
                when (val countryResponse =
                    chargerResult.value.changeRegion(countryCode, stateCode)) {
                    is Outcome.Failure -> Outcome.failure(
                        chargerCountryErrorMapper.map(countryResponse.error)
                    )

                    is Outcome.Success -> Outcome.success(countryResponse.value)
                }
            }
        }
    }
}
