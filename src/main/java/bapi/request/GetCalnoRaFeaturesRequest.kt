/*
 * Serializable payload carrying a regulation id, encoded under the key "reg".
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCalnoRaFeaturesRequest (
    @SerialName("reg") val regulationId: Int
)
