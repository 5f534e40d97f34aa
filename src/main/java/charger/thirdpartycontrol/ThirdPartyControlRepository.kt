/*
 * Enables or disables a remote-access partner and loads the partner list, keeping a local store in
 * step with the data source. setPartnerEnabled looks the partner up in the store and refreshes the
 * store through fetchPartners on a miss. applyRemoteAccess then calls the data source and writes
 * the new flag to the store only on success. fetchPartners replaces the store's contents on
 * success and clears it on failure, and data-source errors reach callers as PartnerError.
 */
package charger.thirdpartycontrol

import app.api.contract.PartnerApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.serviceability.Serviceability
import app.privorio.model.PrivorioRemoteAccessPartner
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import remoteaccess.data.RemoteAccessPartnerStore
import remoteaccess.data.ThirdPartyControlDataSource
import serviceability.ConfigurationErrorMapper
import serviceability.ServiceabilityMapper
import privorio.errors.PartnerError

internal class ThirdPartyControlRepository(
  private val thirdPartyControlDataSource: ThirdPartyControlDataSource,
  private val thirdPartyControlCache: RemoteAccessPartnerStore,
  private val errorMapper: ConfigurationErrorMapper,
  private val remoteAccessPartnerMapper: ServiceabilityMapper,
) : PartnerApi {

  /**
   * Приватный метод для механики переключения статуса
   */
  private suspend fun applyRemoteAccess(
    serviceability: Serviceability?,
    enabled: Boolean,
  ): PrivorioResult<PartnerError, Unit> {
    // A partner still missing after a refresh ends here as PartnerNotFound, with no remote call.
    if (serviceability == null) {
      return PartnerError.PartnerNotFound.toFailure()
    }

    // Data-source errors are translated into PartnerError through errorMapper.
    val result: PrivorioResult<PartnerError, Unit> =
      when (val response = thirdPartyControlDataSource.setRemoteAccess(serviceability, enabled)) {
        is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(response.error))
        is PrivorioResult.Success -> PrivorioResult.success(response.value)
      }

    // The store changes only after the remote change succeeds, so a failed call leaves the cached
    // flag as it was.
    if (result is PrivorioResult.Success) {
      thirdPartyControlCache.updatePartnerAccess(serviceability.partner.id, enabled)
    }

    return result
  }

  override suspend fun setPartnerEnabled(
    partnerId: String,
    enabled: Boolean,
  ): PrivorioResult<PartnerError, Unit> {
    // On a cache hit the remote toggle is applied at once, without reloading the partner list.
    val found = thirdPartyControlCache.findPartner(partnerId)
    if (found != null) {
      return applyRemoteAccess(found, enabled)
    }

    // Партнёра нет в кэше: обновляем список и ищем ещё раз
    val fetched = fetchPartners()
    // A failed refresh returns its error as it stands. On success the store has just been
    // reloaded, so the second lookup sees the fresh list.
    return when (fetched) {
      is PrivorioResult.Failure -> PrivorioResult.failure(fetched.error)
      is PrivorioResult.Success -> {
        val partner = thirdPartyControlCache.findPartner(partnerId)
        // partner may still be null here, and applyRemoteAccess reports that as PartnerNotFound.
        applyRemoteAccess(partner, enabled)
      }
    }
  }

  /**
   * Публичный метод для получения актуального списка партнёров удалённого доступа
   */
  override suspend fun fetchPartners(): PrivorioResult<PartnerError, List<PrivorioRemoteAccessPartner>> {
    // The store is loaded with the raw response before mapping, so it keeps the data-source form
    // while the caller gets the public model.
    val mapped: PrivorioResult<SdkInternalError, List<PrivorioRemoteAccessPartner>> =
      when (val result = thirdPartyControlDataSource.getRemoteAccessPartners()) {
        is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        is PrivorioResult.Success -> {
          val response = result.value
          // Синхронизируем данные в кэше
          thirdPartyControlCache.loadPartners(response)
          // Маппим в публичную модель
          remoteAccessPartnerMapper.mapAll(response).toSuccess()
        }
      }

    return when (mapped) {
      is PrivorioResult.Failure -> {
        // Clearing the store on failure means a later setPartnerEnabled finds nothing cached and
        // fetches again rather than using an outdated list.
        thirdPartyControlCache.clear()
        // Преобразуем ошибку сетевого вызова в доменную
        PrivorioResult.failure(errorMapper.map(mapped.error))
      }
      is PrivorioResult.Success -> PrivorioResult.success(mapped.value)
    }
  }
}
