/*
 * Carries the fields of a user report, including image Uris and optional charger and country,
 * before it is turned into a request.
 */
package com.privorio.sdk.model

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
