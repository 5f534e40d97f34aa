package com.privorio.sdk.model

/**
 * Feature parameter response error
 */
data class PrivorioCalnoRaFeatureParamError(
    val id: String,
    val wrongValue: Int,
    val error: Int,
)
