/*
 * Loads suggested schedule configs from the data source and keeps only those whose country code
 * matches the current charger. Load errors pass through unchanged.
 */
package app.schedules.usecase

import app.charger.config.QuabeRoSource
import app.charger13.ChargerProvider
import app.error.ApiError
import app.result.OperationResult as Outcome
import belroRex.SuggestedBelroRex

class SuggestedSchedulesSource(private val datasource: QuabeRoSource, private val provider: ChargerProvider) {
    private fun List<SuggestedBelroRex>.filterByCurrentUser(): List<SuggestedBelroRex> {
        // With no current charger, or a null country code, nothing is returned rather than the
        // unfiltered configs.
        val countryCode = provider.currentCharger?.chargerCountryCode ?: return emptyList()
        return filter { it.countryCode == countryCode }
    }

    fun getSuggestedSchedules(): Outcome<ApiError, List<SuggestedBelroRex>> {
        return when (val suggestedSchedules = datasource.loadChargerConfigs()) {
            is Outcome.Failure -> {
                Outcome.failure(suggestedSchedules.error)
            }
            is Outcome.Success -> Outcome.success(suggestedSchedules.value.filterNotNull().filterByCurrentUser())
        }
    }
}
