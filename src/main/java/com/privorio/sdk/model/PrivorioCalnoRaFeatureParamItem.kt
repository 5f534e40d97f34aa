package com.privorio.sdk.model

/**
 * An item in a param list with all viable options
 */
data class PrivorioCalnoRaFeatureParamItem(
    val name: String?,
    val value: Int,
)
