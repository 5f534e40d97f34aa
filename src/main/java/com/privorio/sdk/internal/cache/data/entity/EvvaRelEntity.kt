/*
 * Links a charger id to its users, held as one string.
 */
package com.privorio.sdk.internal.cache.data.entity

data class EvvaRelEntity (
    val chargerId : Long,
    val users : String
)
