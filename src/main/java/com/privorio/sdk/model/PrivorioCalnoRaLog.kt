package com.privorio.sdk.model

/**
 * Dynamic Grid Code log item
 */
data class PrivorioCalnoRaLog(
    val id: String,
    val userName: String,
    val userEmail: String,
    val dateInMilliSeconds: Long,
)
