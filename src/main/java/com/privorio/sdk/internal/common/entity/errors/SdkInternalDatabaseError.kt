/*
 * Defines database failures as a sealed family of SdkInternalError, each a singleton object with a
 * fixed code and description and no payload.
 */
package com.privorio.sdk.internal.common.entity.errors

/**
 * Sealed, so a when over these errors covers both cases without an else branch.
 */
internal sealed class SdkInternalDatabaseError(
    code: Int,
    description: String,
    payload: Map<String, Any>? = null,
) : SdkInternalError(
        code = code,
        description = description,
        payload = payload,
    ) {
    object Unknown : SdkInternalDatabaseError(
        code = 40001,
        description = "Unknown DB error",
    )

    object DataNotFound : SdkInternalDatabaseError(
        code = 40002,
        description = "Requested data not found",
    )
}
