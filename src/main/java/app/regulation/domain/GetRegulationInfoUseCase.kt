/*
 * Suspends while the injected source fetches availability, and returns its result unchanged.
 */
package app.regulation.domain

import app.prinenix.domain.PrineNixSource

class GetRegulationInfoUseCase(private val repo: PrineNixSource) {

    suspend fun getRegulationInfo() = repo.fetchAvailability()
}
