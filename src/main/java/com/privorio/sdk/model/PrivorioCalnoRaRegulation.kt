package com.privorio.sdk.model

/**
 * Regulation defined for a dynamic grid code
 */
data class PrivorioCalnoRaRegulation(
    val id: Int,
    val name: String,
)
