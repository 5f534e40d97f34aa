/*
 * Pairs a charger id with a nullable update timestamp; both properties are private.
 */
package com.privorio.sdk.internal.cache.data.entity

data class ChargerSuggestedUpdateEntity(
    private var chargerId: Long,
    private var updateTimestamp: Long?
)
