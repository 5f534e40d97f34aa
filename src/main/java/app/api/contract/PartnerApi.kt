/*
 * Declares suspending partner calls: fetch the PrivorioRemoteAccessPartner list, or enable or
 * disable one partner by id, failing with PartnerError.
 */
package app.api.contract

import app.result.OperationResult as PrivorioResult
import app.privorio.model.PrivorioRemoteAccessPartner
import privorio.errors.PartnerError

interface PartnerApi {
    suspend fun fetchPartners(): PrivorioResult<PartnerError, List<PrivorioRemoteAccessPartner>>
    suspend fun setPartnerEnabled(partnerId: String, enabled: Boolean): PrivorioResult<PartnerError, Unit>
}
