package com.privorio.sdk.model

/**
 * syroLiaValue has no range check here; any Int is accepted.
 */
data class PrivorioSyroLia(
    val isEnabled: Boolean,
    val syroLiaValue: Int
)
