package app.sollevan.datasource

import app.charger13.ChargerProvider
import app.error4.AppException
import app.errors3.CheckError
import app.errors3.GridCodeException
import app.errors6.ErrorToUiMapper
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import chargersdk.FeatureAvailability
import privorio.GridCode
import privorio.GridStandard
import ui.errormapping.AvailabilityErrorMapper

/**
 * Each method calls getChargerResult again and returns its failure unchanged; only errors from the
 * charger's own calls are mapped.
 */
class SolleVanSdkDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: ErrorToUiMapper
) {

    suspend fun getGridCode(): AppResult<AppException, GridCode> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                when (val thirdPartyControl = charger.thirdPartyControlConfiguration()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error

                        // The error must be a GridCodeException; any other type throws
                        // ClassCastException here instead of becoming a failure result.
                        toFailure(
                            errorMapper.map(
                                (error as GridCodeException)
                            )
                        )
                    }
                    is AppResult.Success -> {
                        val value: GridCode = thirdPartyControl.value
                        AppResult.success(value)
                    }
                }
            }
        }

    suspend fun getGridCodeFeatureAvailability(): AppResult<AppException, FeatureAvailability> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                when (val thirdPartyControl = charger.networkProxyFeature()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        // Unlike the grid-code calls, this failure must be a CheckError and goes
                        // through availabilityErrorMapper rather than errorMapper.
                        toFailure(
                            availabilityErrorMapper.mapAvailabilityError(
                                (error as CheckError)
                            )
                        )
                    }
                    is AppResult.Success -> {
                        val value: FeatureAvailability = thirdPartyControl.value
                        AppResult.success(value)
                    }
                }
            }
        }

    suspend fun getRegulations(): AppResult<AppException, List<GridStandard>> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                // The list from gridCodeAlertSyncFeature is passed on as is, so an empty list is
                // still a success.
                when (val thirdPartyControl = charger.gridCodeAlertSyncFeature()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        toFailure(
                            errorMapper.map(
                                (error as GridCodeException)
                            )
                        )
                    }
                    is AppResult.Success -> {
                        val value: List<GridStandard> = thirdPartyControl.value
                        AppResult.success(value)
                    }
                }
            }
        }

    /**
     * Not suspending: only the charger lookup can fail, and the flag is wrapped as success without
     * further checks.
     */
    fun isGridCodeFeatureAvailable(): AppResult<AppException, Boolean> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                toSuccess(charger.isGridCodeFeatureEnabled())
            }
        }

    fun isGridCodeSupported(): AppResult<AppException, Boolean> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                toSuccess(charger.isGridCodeSupported())
            }
        }

    suspend fun setGridCode(
        gridCode: GridCode
    ): AppResult<AppException, Unit> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(chargerResult.error)

            is AppResult.Success -> {
                val charger = chargerResult.value
                // gridCode goes to firmwareCapable, and its failure is cast to GridCodeException
                // exactly as in getGridCode.
                when (val thirdPartyControl = charger.firmwareCapable(gridCode)) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        toFailure(
                            errorMapper.map(
                                (error as GridCodeException)
                            )
                        )
                    }
                    is AppResult.Success -> {
                        val value: Unit = thirdPartyControl.value
                        AppResult.success(value)
                    }
                }
            }
        }
}
