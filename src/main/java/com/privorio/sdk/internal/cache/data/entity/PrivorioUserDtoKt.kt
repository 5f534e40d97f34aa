/*
 * Maps a cached user DTO onto a PrivorioUser through its Builder.
 */
@file:JvmName("PrivorioUserDtoKt")

package com.privorio.sdk.internal.cache.data.entity

import com.privorio.sdk.model.PrivorioUser
import util.toPin

internal fun PrivorioUserDto.toPrivorioUser(): PrivorioUser {
    val getUserId = PrivorioUser.Builder(id, ulid, profile, name, "", email)
    // A null pin skips setPin, so the user is built without one.
    return (pin?.let { getUserId.setPin(it.toPin()) } ?: getUserId).build()
}
