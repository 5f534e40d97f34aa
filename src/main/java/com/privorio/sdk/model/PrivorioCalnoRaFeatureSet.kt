package com.privorio.sdk.model

/**
 * Feature to configure
 */
data class PrivorioCalnoRaFeatureSet(
    val id: String,
    val parameters: List<PrivorioCalnoRaFeatureParamSet>,
)
