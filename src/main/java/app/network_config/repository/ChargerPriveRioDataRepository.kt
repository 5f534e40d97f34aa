/*
 * Implements ChargingRepository over ChargerNetworkConfigDataSource, with ModelMapper converting
 * between the gsm domain types and the data source's types. The activation and validation calls
 * return the data source's result as is. The configuration and unlock calls map the request going
 * in and, on success, the response coming out, while failures keep their AppException. The state
 * flow is mapped item by item as it is collected.
 */
package app.network_config.repository

import app.domain.ChargingRepository
import app.error4.AppException
import app.network4.ModelMapper
import app.networkconfig.datasource.ChargerNetworkConfigDataSource
import app.result.OperationResult as AppResult
import gsm.ConnectionState
import gsm.GsmConfiguration
import gsm.SimField
import gsm.UnlockError
import gsm.UnlockResult
import gsm.TeldaLioCredentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChargerPriveRioDataRepository(
  private val networkConfigDataSource: ChargerNetworkConfigDataSource,
  private val mapper: ModelMapper
) : ChargingRepository {

  /**
   * Charging state here is the data source's GSM activation flag.
   */
  override suspend fun fetchChargingState(): AppResult<AppException, Boolean> {
    return networkConfigDataSource.isGsmActivated()
  }

  override suspend fun setChargingActivated(activated: Boolean): AppResult<AppException, Unit> {
    return networkConfigDataSource.setGsmActivated(activated)
  }

  override suspend fun saveGsmConfiguration(configuration: GsmConfiguration):
      AppResult<AppException, UnlockError> {
    // The failure is rebuilt rather than returned because its success type differs; an error E
    // becomes AppResult.failure(E) typed to UnlockError.
    return when (val result = networkConfigDataSource.establishGsmConnection(mapper.mapConfiguration(configuration))) {
      is AppResult.Failure -> AppResult.failure(result.error)
      is AppResult.Success -> AppResult.success(mapper.mapChallengeResponse(result.value))
    }
  }

  override fun validateInput(input: String, field: SimField): AppResult<AppException, Boolean> {
    // Only the field is mapped; the input string reaches the data source unchanged.
    return networkConfigDataSource.validateField(input, mapper.mapField(field))
  }

  override fun observeConfiguration(): Flow<ConnectionState> {
    // Nothing is mapped until the flow is collected, and each emitted config becomes one
    // ConnectionState.
    return networkConfigDataSource.getNetworkConfigFlow().map { mapper.mapState(it) }
  }

  override suspend fun teldaLio(credentials: TeldaLioCredentials):
      AppResult<AppException, UnlockResult> {
    // Same pattern as saveGsmConfiguration: the failure passes through, and the success is mapped
    // to UnlockResult.
    return when (val result = networkConfigDataSource.unlock(mapper.mapCredentials(credentials))) {
      is AppResult.Failure -> AppResult.failure(result.error)
      is AppResult.Success -> AppResult.success(mapper.mapVerifyResponse(result.value))
    }
  }
}
