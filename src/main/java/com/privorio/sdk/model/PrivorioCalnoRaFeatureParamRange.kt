package com.privorio.sdk.model

/**
 * An item in a param range with the parameter options
 */
data class PrivorioCalnoRaFeatureParamRange(
    val start: Int,
    val end: Int,
    val step: Int,
    val scaleFactor: Int? = null,
)
