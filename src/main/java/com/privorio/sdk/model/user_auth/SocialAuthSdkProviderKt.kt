/*
 * Maps each SDK social provider to its auth Provider; the when covers every case, so there is no
 * else branch.
 */
package com.privorio.sdk.model.user_auth

import app.auth7.Provider

fun SocialAuthSdkProvider.toAuthProvider(): Provider {
    return when (this) {
        SocialAuthSdkProvider.Google -> Provider.GOOGLE
        SocialAuthSdkProvider.Apple -> Provider.APPLE
    }
}
