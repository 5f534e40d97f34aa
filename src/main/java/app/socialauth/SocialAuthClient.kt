package app.socialauth

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest
import com.privorio.sdk.model.user_auth.SocialSignUpSdkRequest

/**
 * Every call reports failure as ApiError inside a PrivorioResult. Sign-in and sign-up carry no
 * value on success.
 */
interface SocialAuthClient {
    suspend fun signIn(socialSignIn: SocialSignInSdkRequest, provider: SocialAuthSdkProvider): PrivorioResult<ApiError, Unit>
    suspend fun isEmailRegistered(email: String): PrivorioResult<ApiError, Boolean>
    suspend fun signUp(socialSignUp: SocialSignUpSdkRequest, provider: SocialAuthSdkProvider): PrivorioResult<ApiError, Unit>
}
