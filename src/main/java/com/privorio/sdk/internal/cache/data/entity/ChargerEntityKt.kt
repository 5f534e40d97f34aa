/*
 * Tells whether a cached charger's charge type is PUBLIC.
 */
package com.privorio.sdk.internal.cache.data.entity

import com.privorio.sdk.model.PrivorioChargeType

internal fun ChargerEntity.isPublic(): Boolean {
    return this.chargeType == PrivorioChargeType.PUBLIC
}
