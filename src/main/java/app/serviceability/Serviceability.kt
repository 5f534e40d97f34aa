/*
 * Pairs a serviceability id string with its remote access partner.
 */
package app.serviceability

import app.privorio.model.PrivorioRemoteAccessPartner

data class Serviceability(
    val serviceabilityId: String,
    val partner: PrivorioRemoteAccessPartner,
)
