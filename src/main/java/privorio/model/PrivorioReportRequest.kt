/*
 * Converts a PrivorioReport into a ReportRequest. It copies each field, maps chargerId to charger,
 * converts the image Uris with toReportImageRequests and adds the language the caller passes in.
 */
package privorio.model

import com.privorio.sdk.internal.api.request.ReportRequest
import com.privorio.sdk.internal.api.request.toReportImageRequests

internal fun PrivorioReport.toReportRequest(language: String) =
    ReportRequest(
        email = email,
        charger = chargerId,
        appVersion = appVersion,
        platform = platform,
        platformVersion = platformVersion,
        topicId = topicId,
        description = description,
        images = images.toReportImageRequests(),
        country = country,
        language = language,
    )
