package com.privorio.sdk.model

/**
 * Dynamic Grid Code status
 */
data class PrivorioCalnoRaStatus(
    val enabled: Boolean,
    val regulation: PrivorioCalnoRaRegulation?,
)
