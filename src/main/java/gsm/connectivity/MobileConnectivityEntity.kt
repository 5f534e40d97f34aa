/*
 * Serializable GSM status record with number, username, APN, and integer state and dongle codes.
 * Every field is nullable and defaults to null.
 */
package gsm.connectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.charger.feature.connectivity.data.gsm.model.MobileConnectivityEntity")
data class MobileConnectivityEntity(
    val number: String? = null,
    val username: String? = null,
    val apn: String? = null,
    val state: Int? = null,
    @SerialName("dongle")
    val dongleStatus: Int? = null,
)
