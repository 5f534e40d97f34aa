package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Support report payload. charger and country may be null, and images may be an empty list.
 */
internal data class ReportRequest(
    @c_2("email")
    val email: String,
    @c_2("charger")
    val charger: Long?,
    @c_2("appVersion")
    val appVersion: String,
    @c_2("platform")
    val platform: String,
    @c_2("platformVersion")
    val platformVersion: String,
    @c_2("topicId")
    val topicId: Long,
    @c_2("description")
    val description: String,
    @c_2("images")
    val images: List<ReportImageRequest>,
    @c_2("country")
    val country: Int?,
    @c_2("language")
    val language: String
)
