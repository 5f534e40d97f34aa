/*
 * Declares the charging data contract: saving a GSM configuration, teldaLio taking
 * TeldaLioCredentials and yielding an UnlockResult, reading and setting charging activation, a
 * Flow of connection states, and per-field input validation. Every call except
 * observeConfiguration returns a PrivorioResult. Only observeConfiguration and validateInput are
 * non-suspending.
 */
package app.domain

import app.error4.AppException as PrivorioException
import kotlinx.coroutines.flow.Flow
import app.result.OperationResult as PrivorioResult
import gsm.ConnectionState
import gsm.GsmConfiguration
import gsm.SimField
import gsm.UnlockError
import gsm.UnlockResult
import gsm.TeldaLioCredentials

interface ChargingRepository {
    suspend fun saveGsmConfiguration(configuration: GsmConfiguration): PrivorioResult<PrivorioException, UnlockError>

    suspend fun teldaLio(credentials: TeldaLioCredentials): PrivorioResult<PrivorioException, UnlockResult>

    suspend fun fetchChargingState(): PrivorioResult<PrivorioException, Boolean>

    suspend fun setChargingActivated(activated: Boolean): PrivorioResult<PrivorioException, Unit>

    fun observeConfiguration(): Flow<ConnectionState>

    fun validateInput(input: String, field: SimField): PrivorioResult<PrivorioException, Boolean>
}
