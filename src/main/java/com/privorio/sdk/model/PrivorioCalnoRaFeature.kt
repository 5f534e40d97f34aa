/*
 * Pairs a feature id with its list of parameter entries.
 */
package com.privorio.sdk.model

data class PrivorioCalnoRaFeature(
    val id: String,
    val parameters: List<PrivorioCalnoRaFeatureParam>
)
