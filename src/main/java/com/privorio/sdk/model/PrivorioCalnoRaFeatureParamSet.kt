package com.privorio.sdk.model

/**
 * Parameter that will be set in a command
 */
data class PrivorioCalnoRaFeatureParamSet(
    val id: String,
    val value: Int,
)
