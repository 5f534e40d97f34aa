/*
 * Contract for loading suggested schedule configs as an outcome of ApiError or a list whose
 * entries may be null.
 */
package app.charger.config

import app.error.ApiError
import app.result.OperationResult as Outcome
import belroRex.SuggestedBelroRex

interface QuabeRoSource {
    fun loadChargerConfigs(): Outcome<ApiError, List<SuggestedBelroRex?>>
}
