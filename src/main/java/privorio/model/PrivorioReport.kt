/*
 * Carries a report's contact, platform details, topic, description and image Uris; chargerId and
 * country may be null.
 */
package privorio.model

import android.net.Uri

data class PrivorioReport(
    val email: String,
    val chargerId: Long?,
    val appVersion: String,
    val platform: String,
    val platformVersion: String,
    val topicId: Long,
    val description: String,
    val images: List<Uri>,
    val country: Int?,
)
