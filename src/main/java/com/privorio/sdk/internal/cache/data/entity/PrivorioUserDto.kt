package com.privorio.sdk.internal.cache.data.entity

import m9.c_2
import profile.ProfileDto

/**
 * @property id The user Id
 * @property ulid The user Ulid
 * @property name The name for the user
 * @property email The email for the user
 * @property pin The pin for the user, if any
 */
data class PrivorioUserDto(
        @c_2("id") val id: Long,
        @c_2("ulid") val ulid: String,
        @c_2("name") val name: String,
        @c_2("pin") val pin: String?,
        @c_2("email") val email: String,
        @c_2("profile") val profile: ProfileDto
)
