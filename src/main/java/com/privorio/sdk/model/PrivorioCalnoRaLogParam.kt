package com.privorio.sdk.model

/**
 * Dynamic Grid Code log parameter detail
 */
data class PrivorioCalnoRaLogParam(
    val id: String,
    val fromValue: Int,
    val toValue: Int,
    val fromValueId: String?,
    val toValueId: String?,
    val scaleFactor: Int? = null,
)
