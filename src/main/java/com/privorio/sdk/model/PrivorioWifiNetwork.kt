/*
 * Holds one Wi-Fi network's name, security type, signal strength and optional password.
 */
package com.privorio.sdk.model

/**
 * isSecured is computed once at construction and is false when security is null.
 */
data class PrivorioWifiNetwork(
    val ssid: String?,
    val security: String?,
    val signal: Int,
    private val password: String = ""
) {
    // "--" marks a network without security
    private val isSecured: Boolean = security != null && "--" != security
}
