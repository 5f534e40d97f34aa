/*
 * Serializable response entity holding an optional error_code, which is null when the key is
 * absent.
 */
package app.pellerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.send_package_metadata.PelleRioEntity")
internal data class PelleRioEntity(
    @SerialName("error_code")
    val errorCode: Int? = null
)
