/*
 * Implements SocialAuthClient by forwarding each call to SdkSocialAuthDataSource and returning its
 * result unchanged.
 */
package socialauthdata

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.socialauth.SocialAuthClient
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest
import com.privorio.sdk.model.user_auth.SocialSignUpSdkRequest
import social.auth.SdkSocialAuthDataSource

/**
 * Social sign-in and sign-up through the SDK data source; its errors already are ApiErrors.
 */
class SocialAuthClientImpl(
    private val sdkSocialAuthDataSource: SdkSocialAuthDataSource,
) : SocialAuthClient {

    /**
     * Passes the request and provider straight to socialSignIn. Success carries Unit, and a
     * failure comes back as that call's ApiError.
     */
    override suspend fun signIn(
        socialSignIn: SocialSignInSdkRequest,
        provider: SocialAuthSdkProvider,
    ): PrivorioResult<ApiError, Unit> = sdkSocialAuthDataSource.socialSignIn(socialSignIn, provider)

    /**
     * Backed by checkEmailExists; the Boolean is that call's answer.
     */
    override suspend fun isEmailRegistered(email: String): PrivorioResult<ApiError, Boolean> =
        sdkSocialAuthDataSource.checkEmailExists(email)

    /**
     * Same passthrough as signIn, but to socialSignUp.
     */
    override suspend fun signUp(
        socialSignUp: SocialSignUpSdkRequest,
        provider: SocialAuthSdkProvider,
    ): PrivorioResult<ApiError, Unit> = sdkSocialAuthDataSource.socialSignUp(socialSignUp, provider)
}
