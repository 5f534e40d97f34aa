package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * bytes holds Base64 JPEG text; size holds a decimal length string.
 */
internal data class ReportImageRequest(
    @c_2("name")
    private val name: String,
    @c_2("extension")
    private val extension: String,
    @c_2("bytes")
    private val bytes: String,
    @c_2("size")
    private val size: String
)
