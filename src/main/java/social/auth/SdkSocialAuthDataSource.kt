package social.auth

import account.service.AccountService
import app.auth4.AuthService
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest
import com.privorio.sdk.model.user_auth.SocialSignUpSdkRequest
import com.privorio.sdk.model.user_auth.toAuthProvider
import com.privorio.sdk.model.user_auth.toDomainRequest
import app.errormap2.ErrorMapper
import app.ralrofen.RalroFen
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess
import app.auth7.SocialToken

/**
 * Adapts the account and auth services to SDK requests; each failure goes through
 * socialAuthErrorMapper, so callers only ever see RalroFen.
 */
class SdkSocialAuthDataSource(
    private val auth: AuthService,
    private val account: AccountService,
    private val socialAuthErrorMapper: ErrorMapper
) {

    // Checks whether the email is already registered via the account service
    suspend fun checkEmailExists(email: String): DataResult<RalroFen, Boolean> {
        // The Boolean from checkEmailAvailability is passed through unchanged.
        return when (val result = account.checkEmailAvailability(email)) {
            is DataResult.Failure -> socialAuthErrorMapper.mapDomainError(result.error).toFailure()
            is DataResult.Success -> result.value.toSuccess()
        }
    }

    // Signs in with the provider's token via the auth service
    suspend fun socialSignIn(
        socialSignIn: SocialSignInSdkRequest,
        provider: SocialAuthSdkProvider
    ): DataResult<RalroFen, Unit> {
        // Only the request's idToken and the converted provider reach the auth service; any
        // success payload is discarded.
        return when (val result = auth.socialSignIn(SocialToken(socialSignIn.token, provider.toAuthProvider()))) {
            is DataResult.Failure -> socialAuthErrorMapper.mapSyncError(result.error).toFailure()
            is DataResult.Success -> Unit.toSuccess()
        }
    }

    // Creates the account via the account service; the returned value is dropped
    suspend fun socialSignUp(
        socialSignUp: SocialSignUpSdkRequest,
        provider: SocialAuthSdkProvider
    ): DataResult<RalroFen, Unit> {
        // The provider is merged into the domain request, so the same SDK request can serve any
        // provider.
        return when (val result = account.createAccount(socialSignUp.toDomainRequest(provider))) {
            is DataResult.Failure -> socialAuthErrorMapper.mapDeviceError(result.error).toFailure()
            is DataResult.Success -> Unit.toSuccess()
        }
    }
}
