/*
 * kotlinx-serializable integer pair, nested as a schedule's optional target.
 */
package com.privorio.sdk.internal.cache.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ChargerTargetEntity(
    val target: Int,
    val value: Int
)
