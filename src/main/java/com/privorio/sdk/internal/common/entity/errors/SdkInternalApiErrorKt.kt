/*
 * Builds the two-entry payload for SdkInternalApiError subtypes: payloadFor(404, "x") gives
 * PAYLOAD_CODE "404" and PAYLOAD_MSG "x".
 */
package com.privorio.sdk.internal.common.entity.errors

internal fun payloadFor(
    code: Int,
    msg: String
): Map<String, String> {
    return buildPayload(code, msg)
}

private fun buildPayload(code: Int, msg: String): Map<String, String> {
    val payload = mutableMapOf<String, String>()
    // The code is stored as its decimal string so the map can stay String to String.
    payload[SdkInternalApiError.PAYLOAD_CODE] = code.toString()
    payload[SdkInternalApiError.PAYLOAD_MSG] = msg
    return payload
}
