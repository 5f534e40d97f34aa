/*
 * Serializable network status record: required type and state strings plus optional IP, gateway,
 * netmask, DNS, SSID and signal fields.
 */
package bapi.response.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so input lacking those keys still decodes; the class's serial
 * name is set explicitly.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.entity.NetworkStatusEntity")
data class NetworkStatusEntity(
    val type: String,
    val state: String,
    val ip: String? = null,
    val gateway: String? = null,
    val netmask: String? = null,
    val dns1: String? = null,
    val dns2: String? = null,
    val ssid: String? = null,
    val signal: Int? = null
)
