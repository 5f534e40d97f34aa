/*
 * Social sign-in providers the SDK accepts: Google and Apple.
 */
package com.privorio.sdk.model.user_auth

enum class SocialAuthSdkProvider {
    Google,
    Apple,
}
