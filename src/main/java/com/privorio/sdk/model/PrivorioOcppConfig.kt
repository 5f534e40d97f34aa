package com.privorio.sdk.model

/**
 * OCPP Configuration object
 *
 */
data class PrivorioOcppConfig(
    val enabled: Boolean,
    val centralSystemUrl: String,
    val chargerPointId: String,
    val password: String,
    val certBase64: String,
    val certMD5: String,
)
