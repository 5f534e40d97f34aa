/*
 * Implements PartnerRepository by forwarding partner listing and per-partner enable or disable
 * requests to ThirdPartyControlSdkDataSource, returning its OperationResult unchanged.
 */
package app.partners

import app.error4.AppException
import app.result.OperationResult
import app.settings.thirdparty.ThirdPartyControlSdkDataSource
import partners.PartnerRepository
import remoteaccess.model.RemoteAccessPartner

internal class PartnerRepositoryImpl(
    private val dataSource: ThirdPartyControlSdkDataSource
) : PartnerRepository {

    override suspend fun setPartnerEnabled(
        partnerId: String,
        enabled: Boolean
    ): OperationResult<AppException, Unit> {
        // partnerId and enabled are passed on as given, with no checking here.
        return dataSource.setRemoteAccess(partnerId, enabled)
    }

    override suspend fun getPartners(): OperationResult<AppException, List<RemoteAccessPartner>> {
        return dataSource.getRemoteAccessPartners()
    }
}
