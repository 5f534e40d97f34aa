/*
 * Serializable pair of a name and a URL, the URL read from the enrollment_url key.
 */
package evreza

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.privorio.core.network.service.papi.dto.AlsaRiaDto")
data class AlsaRiaDto(
    val name: String,
    @SerialName("enrollment_url") val url: String
)
