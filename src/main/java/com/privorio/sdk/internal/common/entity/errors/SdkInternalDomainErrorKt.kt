package com.privorio.sdk.internal.common.entity.errors

/**
 * Builds a payload map from a raw exception string.
 *
 * The returned map is empty when the string is null.
 */
internal fun String?.toPayloadMap(): Map<String, String> =
    buildMap {
        // A null receiver adds nothing, but an empty string still adds an entry.
        this@toPayloadMap?.let { put("PAYLOAD_EXCEPTION", it) }
    }
