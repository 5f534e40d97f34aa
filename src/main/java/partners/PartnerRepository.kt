package partners

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import remoteaccess.model.RemoteAccessPartner

/**
 * Both calls return errors as a PrivorioException failure result.
 */
interface PartnerRepository {
    suspend fun setPartnerEnabled(partnerId: String, enabled: Boolean): PrivorioResult<PrivorioException, Unit>
    suspend fun getPartners(): PrivorioResult<PrivorioException, List<RemoteAccessPartner>>
}
