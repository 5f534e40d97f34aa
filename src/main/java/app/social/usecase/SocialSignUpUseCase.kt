/*
 * Registers a user with a social provider and, on success, signs them in through
 * SocialSignInUseCase, so sign-up returns the same user-and-ulid pair as sign-in.
 */
package app.social.usecase

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.socialauth.SocialAuthClient
import com.privorio.sdk.model.PrivorioUser
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest
import com.privorio.sdk.model.user_auth.SocialSignUpSdkRequest

class SocialSignUpUseCase(
    private val socialAuthRepository: SocialAuthClient,
    private val socialSignInUseCase: SocialSignInUseCase,
) {
    suspend fun execute(
        socialSignUp: SocialSignUpSdkRequest,
        provider: SocialAuthSdkProvider
    ): PrivorioResult<ApiError, Pair<PrivorioUser, String>> {
        return when (val result = socialAuthRepository.signUp(socialSignUp, provider)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> {
                // The sign-in request is built from the sign-up token alone, and a sign-in failure
                // becomes this call's result.
                val signInRequest = SocialSignInSdkRequest(socialSignUp.token)
                socialSignInUseCase(signInRequest, provider)
            }
        }
    }
}
