/*
 * Wraps an installer-to-owner welcome email request in a JsonApiRequest envelope, whose data holds
 * the fixed TYPE string and the request itself as attributes, with no id passed.
 */
@file:JvmName("SendInstallerToOwnerEmailRequestKt")

package com.privorio.sdk.internal.api.request

import api.error.JsonApiRequest
import api.error.JsonApiRequestData

private const val TYPE = "installer-to-owner-welcome-invitation"

internal fun InstallerToOwnerWelcomeEmailRequest.toJsonApiRequest(): JsonApiRequest<InstallerToOwnerWelcomeEmailRequest> {
    return JsonApiRequest(
        data = JsonApiRequestData(
            type = TYPE,
            attributes = this,
        )
    )

}
