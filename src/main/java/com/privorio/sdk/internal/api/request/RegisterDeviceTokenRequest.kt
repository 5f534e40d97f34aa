package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * osVersion sits under the version tag, separate from appVersion.
 */
internal data class RegisterDeviceTokenRequest(
    @c_2("os")
    private val operatingSystem: String,
    @c_2("version")
    private val osVersion: String,
    @c_2("appVersion")
    private val appVersion: String,
    @c_2("token")
    private val deviceToken: String
)
