package com.privorio.sdk.internal.cache.data.entity

import com.google.gson.annotations.SerializedName
import app.profile.ProfileDto

/**
 * @property id The user Id
 * @property ulid The user Ulid
 * @property name The name for the user
 * @property email The email for the user
 * @property pin The pin for the user, if any
 */
data class PrivorioUserDto(
        @SerializedName("id") val id: Long,
        @SerializedName("ulid") val ulid: String,
        @SerializedName("name") val name: String,
        @SerializedName("pin") val pin: String?,
        @SerializedName("email") val email: String,
        @SerializedName("profile") val profile: ProfileDto
)
