/*
 * Names a deb file with its MD5 and size, with the size held as text.
 */
package app.bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HotspotUpdateInfoEntity(
    @SerialName("deb") val debFileName: String,
    @SerialName("md5") val md5: String,
    @SerialName("size") val fileSize: String,
)
