package com.privorio.sdk.model

/**
 * Parameter that can be configured in a feature
 */
data class PrivorioCalnoRaFeatureParam(
    val id: String,
    val configurable: Boolean,
    val value: Int,
    val scaleFactor: Int?,
    val list: List<PrivorioCalnoRaFeatureParamItem>,
    val range: List<PrivorioCalnoRaFeatureParamRange>?,
)
