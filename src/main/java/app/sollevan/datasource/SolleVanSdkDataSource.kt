/*
 * Wraps the charger from chargerProvider so that each grid code operation returns an AppResult
 * with AppException errors. Every method fetches the charger again through getChargerResult and
 * keeps no state between calls. If that fetch fails, its error is returned before any charger
 * operation runs. The suspending methods then make one charger call and translate its error: the
 * availability check uses availabilityErrorMapper, and the other calls use errorMapper. The two
 * Boolean checks are synchronous and wrap the charger's isGridCodeSupported value in a success.
 */
package app.sollevan.datasource

import app.charger13.ChargerProvider
import app.error4.AppException
import app.errors6.ErrorToUiMapper
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import privorio.Availability2
import privorio.GridCode
import privorio.GridStandard
import ui.errormapping.AvailabilityErrorMapper

class SolleVanSdkDataSource(
    private val chargerProvider: ChargerProvider,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: ErrorToUiMapper
) {

    /**
     * Reads the charger's current grid code. A success value is rewrapped unchanged, so a caller
     * gets the same GridCode the charger reported.
     */
    suspend fun getGridCode(): AppResult<AppException, GridCode> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                when (val thirdPartyControl = charger.getGridCode()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error

                        // The error is a GridCodeException, mapped by errorMapper.
                        errorMapper.map(
                                error
                            ).toFailure()
                    }
                    is AppResult.Success -> {
                        AppResult.success(thirdPartyControl.value)
                    }
                }
            }
        }

    /**
     * Asks the charger to validate grid code support. A validateGridCode error goes through
     * mapAvailabilityError rather than errorMapper, so callers get availability-specific errors
     * instead of the generic mapping.
     */
    suspend fun getGridCodeFeatureAvailability(): AppResult<AppException, Availability2> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                when (val thirdPartyControl = charger.validateGridCode()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        availabilityErrorMapper.mapAvailabilityError(
                                error
                            ).toFailure()
                    }
                    is AppResult.Success -> {
                        AppResult.success(thirdPartyControl.value)
                    }
                }
            }
        }

    /**
     * Returns the list of grid standards that the charger's getSolleVan call produces.
     */
    suspend fun getRegulations(): AppResult<AppException, List<GridStandard>> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                // The list from getSolleVan is passed on as is, so an empty list is
                // still a success.
                when (val thirdPartyControl = charger.getSolleVan()) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        errorMapper.map(
                                error
                            ).toFailure()
                    }
                    is AppResult.Success -> {
                        AppResult.success(thirdPartyControl.value)
                    }
                }
            }
        }

    /**
     * Has the same body as isGridCodeSupported: both read the charger's isGridCodeSupported flag
     * and wrap it as a success, so both give the same result for the same charger.
     */
    fun isGridCodeFeatureAvailable(): AppResult<AppException, Boolean> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                // No error mapping happens here, because isGridCodeSupported returns a plain
                // Boolean and not an AppResult.
                charger.isGridCodeSupported().toSuccess()
            }
        }

    fun isGridCodeSupported(): AppResult<AppException, Boolean> =
        when (val result = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(result.error)

            is AppResult.Success -> {
                val charger = result.value
                charger.isGridCodeSupported().toSuccess()
            }
        }

    /**
     * Sends gridCode to the charger and returns Unit on success. Nothing is read back, so
     * getGridCode is the way to see the stored code afterwards.
     */
    suspend fun setGridCode(
        gridCode: GridCode
    ): AppResult<AppException, Unit> =
        when (val chargerResult = chargerProvider.getChargerResult()) {
            is AppResult.Failure -> AppResult.failure(chargerResult.error)

            is AppResult.Success -> {
                val charger = chargerResult.value
                // gridCode goes to setGridCode, and its failure is mapped exactly as in
                // getGridCode.
                when (val thirdPartyControl = charger.setGridCode(gridCode)) {
                    is AppResult.Failure -> {
                        val error = thirdPartyControl.error
                        errorMapper.map(
                                error
                            ).toFailure()
                    }
                    is AppResult.Success -> {
                        AppResult.success(thirdPartyControl.value)
                    }
                }
            }
        }
}
