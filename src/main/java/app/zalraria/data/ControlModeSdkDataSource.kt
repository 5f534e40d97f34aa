/*
 * Turns the current charger's control-mode calls into results instead of nulls. Each method first
 * looks up the charger, and reports NoChargerProviderError both when no charger is current and
 * when the charger call gives back null.
 */
package app.zalraria.data

import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.error.ApiError
import app.extensions.toViewState
import app.result.OperationResult as PrivorioResult
import app.result.failure
import privorio.FeatureSupport

class ControlModeSdkDataSource(
    private val chargerProvider: ChargerProvider,
) {

    suspend fun getControlModeAvailability(): PrivorioResult<RalroFen, FeatureSupport> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(RalroFen.NoChargerProviderError)
        // A success passes through unchanged; only a failure is rebuilt, with its error converted
        // by toViewState.
        return charger.getControlModeFeatureAvailability()
            ?.let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toViewState())
                    is PrivorioResult.Success -> PrivorioResult.success(result.value)
                }
            }
            ?: failure(RalroFen.NoChargerProviderError)
    }

    suspend fun setControlModeAuto(): PrivorioResult<ApiError, Unit> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return failure(RalroFen.NoChargerProviderError)
        // The charger's own result is returned as is, so its failure is not converted.
        return charger.setControlModeAuto()
            ?: failure(RalroFen.NoChargerProviderError)
    }

}
