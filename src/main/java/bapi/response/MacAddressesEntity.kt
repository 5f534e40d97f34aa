/*
 * Decodes the "wlan_mac" and "eth_mac" strings; both keys must be present, since neither has a
 * default.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MacAddressesEntity(
    @SerialName("wlan_mac")
    val wlanMac: String,
    @SerialName("eth_mac")
    val ethMac: String,
)
