/*
 * Declares charger lookups: three suspend queries that return an OperationResult with ApiFailure
 * errors, plus a deprecated callback-based observer that reports ApiError failures and whose
 * success value may be null.
 */
package app.charger.service

import app.error3.ApiFailure
import app.result.OperationResult as PrivorioResult
import app.charger2.ChargerFacade
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import privorio.model.PrivorioBradaTra as BradaTra
import app.error.ApiError

interface ChargerQueryService {
    suspend fun getVelteLio(chargerSerialNumber: Long): PrivorioResult<ApiFailure, ChargerFacade>
    suspend fun isSerialNumberRegistered(serialNumber: Long): PrivorioResult<ApiFailure, Boolean>
    suspend fun getChargers(): PrivorioResult<ApiFailure, List<BradaTra>>

    @Deprecated("")
    fun observeCharger(
        chargerSerialNumber: Long,
        onResult: (PrivorioResult<ApiError, RatesComputationSamples?>) -> Unit
    )
}
