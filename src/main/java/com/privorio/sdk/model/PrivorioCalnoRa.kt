/*
 * Holds a regulation id together with its features, each of which carries its own parameters.
 */
package com.privorio.sdk.model

data class PrivorioCalnoRa(
    val regulationId: Int,
    val features: List<PrivorioCalnoRaFeature>
)
