package com.privorio.sdk.model

/**
 * Dynamic Grid Code log detail
 */
data class PrivorioCalnoRaLogDetail(
    val id: String,
    val userName: String,
    val userEmail: String,
    val dateInMilliSeconds: Long,
    val featureId: String,
    val parameters: List<PrivorioCalnoRaLogParam>,
)
