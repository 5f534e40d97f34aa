/*
 * Converts a report into its API request form. It copies each field as it is, converts the image
 * Uris through toReportImageRequests and adds the language passed by the caller, which the report
 * itself does not hold.
 */
package com.privorio.sdk.model

import com.privorio.sdk.internal.api.request.ReportRequest
import com.privorio.sdk.internal.api.request.toReportImageRequests

fun PrivorioReport.toReportRequest(
    language: String,
) =
    ReportRequest(
        email = email,
        chargerId = chargerId,
        appVersion = appVersion,
        platform = platform,
        platformVersion = platformVersion,
        topicId = topicId,
        description = description,
        images = images.toReportImageRequests(),
        country = country,
        language = language,
    )
