/*
 * Maps the lowercase status strings pending, rejected and accepted to PartnerRequestState; any
 * other string, including a different casing, becomes REQUEST_PENDING.
 */
package serviceability

import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState

class ServiceabilityStateMapper {
    fun map(state: String): PartnerRequestState {
        return when (state) {
            "pending" -> PartnerRequestState.REQUEST_PENDING
            "rejected" -> PartnerRequestState.REJECTED
            "accepted" -> PartnerRequestState.ACCEPTED
            else -> PartnerRequestState.REQUEST_PENDING
        }
    }
}
