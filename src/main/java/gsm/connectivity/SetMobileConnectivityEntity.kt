/*
 * Serializable GSM configuration whose five fields are all required non-null strings, unlike the
 * nullable fields of MobileConnectivityEntity.
 */
package gsm.connectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.charger.feature.connectivity.data.gsm.model.SetMobileConnectivityEntity")
data class SetMobileConnectivityEntity(
    val number: String,
    val username: String,
    val apn: String,
    val password: String,
    val pin: String,
)
