/*
 * Lists the authentication server hosts: two fixed ones, plus Custom, which accepts any host
 * string.
 */
package com.privorio.sdk.model

sealed class AuthSdkEnvironment(open val host: String) {
    data object Pre : AuthSdkEnvironment("https://user-api-pre.evcharge.example/")
    data object Pro : AuthSdkEnvironment("https://user-api.evcharge.example/")
    data class Custom(override val host: String) : AuthSdkEnvironment(host)
}
