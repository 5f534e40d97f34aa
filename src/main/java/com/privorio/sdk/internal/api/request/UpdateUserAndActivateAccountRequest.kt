/*
 * Request body that adds an activation code to the fields of the user-creation request it extends.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * Every other argument passes unchanged to CreateUserRequest, and Gson also writes inherited
 * fields, so activation_code is sent alongside the fields the parent declares.
 */
class UpdateUserAndActivateAccountRequest(
    @SerializedName("activation_code") private val activationCode: String,
    name: String,
    surname: String,
    email: String,
    password: String,
    userDeviceLanguage: String,
    appClient: String,
    acceptMarketing: Int,
    acceptProfile: Int,
    countryId: Long?
) : CreateUserRequest(
    name,
    surname,
    email,
    password,
    userDeviceLanguage,
    appClient,
    acceptMarketing,
    acceptProfile,
    countryId
)
