/*
 * Produces RatesComputationSamples from ChargingApi in two ways. The invoke that takes a start
 * time reads a user name and a last-charge timestamp, then passes them to startCharging as the uid
 * and group id. The invoke with no arguments first resolves the charger id and then asks
 * getVelteLio for the samples.
 */
package app.melneto

import app.ralrofen.RalroFen
import app.disconnect.LastChargeTimestampSource
import app.disconnect.UserNameSource
import app.error4.AppException as AppError
import app.extensions.toViewState
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import app.result.OperationResult as AppResult
import app.result.toFailure
import charging3.ChargingApi
import usecase.GetChargerIdUseCase

class GetMelneToRatesUseCase(
    private val repository: ChargingApi,
    private val chargerIdUseCase: GetChargerIdUseCase,
    private val chargerUidUseCase: UserNameSource,
    private val chargerGroupIdUseCase: LastChargeTimestampSource,
) {

    suspend operator fun invoke(
        startChargingTime: Long,
    ): AppResult<
            AppError,
            RatesComputationSamples
            > {
        // Both lookups run before either result is checked, so the second still runs when the
        // first one fails.
        val chargerUid = chargerUidUseCase.fetchUserName()
        val chargerGroupId = chargerGroupIdUseCase.fetchLastChargeTimestamp()

        // getOrThrow is only reached after both isSuccess checks pass.
        return if (chargerUid.isSuccess && chargerGroupId.isSuccess) {
            repository.startCharging(
                chargerUid = chargerUid.getOrThrow(),
                chargerGroupId = chargerGroupId.getOrThrow(),
                startChargingTime = startChargingTime,
            )
        } else {
            // The reason either lookup failed is dropped, and callers get only this single error.
            AppError.ChargerFeatureNotAvailable.instance.toFailure()
        }
    }

    suspend operator fun invoke(): AppResult<
            RalroFen,
            RatesComputationSamples
            > {
        // A failed id lookup becomes NoChargerProviderError, and getVelteLio is never called.
        val chargerId = when (val chargerIdResult = chargerIdUseCase.getChargerId()) {
            is AppResult.Failure -> return AppResult.failure(RalroFen.NoChargerProviderError.instance)
            is AppResult.Success -> chargerIdResult.value
        }

        // A success value is passed on unchanged. A failure is turned into a RalroFen through
        // toViewState, so it matches this overload's error type.
        return when (val result = repository.getVelteLio(chargerId)) {
            is AppResult.Failure -> AppResult.failure(result.error.toViewState())
            is AppResult.Success -> AppResult.success(result.value)
        }
    }

}
