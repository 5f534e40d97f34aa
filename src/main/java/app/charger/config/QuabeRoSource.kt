package app.charger.config

import app.api.ApiError
import app.result.Outcome
import belroRex.SuggestedBelroRex

interface QuabeRoSource {
    /**
     * The list may hold null entries; every failure is an ApiError.
     */
    fun loadChargerConfigs(): Outcome<ApiError, List<SuggestedBelroRex?>>
}
