/*
 * Two fixed social sign-in providers, Google and Apple, each with a public string id.
 */
package com.privorio.auth_sdk.data.api.model.request

sealed class SocialAuthRequestProvider(val id: String) {
    object Google : SocialAuthRequestProvider("social-google-signin")
    object Apple : SocialAuthRequestProvider("social-apple-signin")
}
