/*
 * Serializable Wi-Fi request holding ssid and an optional pwd, defaulting to null.
 */
package app.bapi.request

import app.annotation.ExcludeGsonModel
import kotlinx.serialization.Serializable

@Serializable
@ExcludeGsonModel(exclude = true)
data class WifiConfigurationBapiRequest(
    val ssid: String,
    val pwd: String? = null
)
