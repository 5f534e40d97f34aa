/*
 * Hosts of the API server; ChargerSdkConfiguration takes one of them, and Custom accepts any host
 * string.
 */
package com.privorio.sdk.model

sealed class SdkEnvironment(open val host: String) {
    data object Pre : SdkEnvironment("https://api-pre.evcharge.example/")
    data object Pro : SdkEnvironment("https://api.evcharge.example/")
    data class Custom(override val host: String) : SdkEnvironment(host)
}
