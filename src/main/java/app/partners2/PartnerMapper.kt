/*
 * Maps remote-access partners between the API model and the UI model in both directions, returning
 * immutable lists.
 */
package app.partners2

import app.events4.RemoteAccessPartnerUiModel
import app.util5.toImmutableList
import com.google.common.collect.ImmutableList
import remoteaccess.model.RemoteAccessPartner
import remoteaccess.model.SetRemoteAccessRequest

class PartnerMapper {
    /**
     * Builds one request per UI partner, keeping only its id and enabled flag; the name is
     * dropped.
     */
    fun toDtos(partners: List<RemoteAccessPartnerUiModel>): ImmutableList<SetRemoteAccessRequest> {
        return partners.map { partner: RemoteAccessPartnerUiModel ->
            SetRemoteAccessRequest(partner.id, partner.isEnabled)
        }.toImmutableList()
    }

    /**
     * Copies id, name and enabled positionally into the UI model; an empty input yields an empty
     * list.
     */
    fun toPartners(partners: List<RemoteAccessPartner>): ImmutableList<RemoteAccessPartnerUiModel> {
        return partners.map { partner: RemoteAccessPartner ->
            RemoteAccessPartnerUiModel(
                partner.id,
                partner.name,
                partner.enabled
            )
        }.toImmutableList()
    }
}
