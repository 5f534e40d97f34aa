/*
 * Holds the token used to make a social sign-in request.
 */
package com.privorio.sdk.model.user_auth

data class SocialSignInSdkRequest(
    val token: String,
)
