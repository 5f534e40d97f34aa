/*
 * Converts remote access partners from the service model to the app model, keeping id and name and
 * turning the request state into an enabled flag; toModels applies toModel to each item in order.
 */
package remoteaccess

import app.privorio.model.PrivorioRemoteAccessPartner
import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState.ACCEPTED
import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState.REJECTED
import app.privorio.model.PrivorioRemoteAccessPartner.PartnerRequestState.REQUEST_PENDING
import remoteaccess.model.RemoteAccessPartner

internal class RemoteAccessPartnerMapper {

    fun toModels(remoteAccessPartners: List<PrivorioRemoteAccessPartner>): List<RemoteAccessPartner> {
        return remoteAccessPartners.map { remoteAccessPartner -> toModel(remoteAccessPartner) }
    }

    fun toModel(remoteAccessPartner: PrivorioRemoteAccessPartner): RemoteAccessPartner {
        return RemoteAccessPartner(
            id = remoteAccessPartner.id,
            name = remoteAccessPartner.name,
            enabled = when (remoteAccessPartner.state) {
                // Only ACCEPTED counts as enabled; pending and rejected requests both read as
                // false, so the app model cannot tell them apart.
                REQUEST_PENDING, REJECTED -> false
                ACCEPTED -> true
            }
        )
    }
}
