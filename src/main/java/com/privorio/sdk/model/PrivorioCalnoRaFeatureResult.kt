package com.privorio.sdk.model

/**
 * The feature result
 */
data class PrivorioCalnoRaFeatureResult(
    val failingParameters: List<PrivorioCalnoRaFeatureParamError>,
)
