/*
 * Adapts AccountApi into AccountDataSource. Each method builds a JsonApiRequest from its domain
 * request with the app.user.requests helpers, calls the matching api method, and converts an
 * ApiException failure into the error type its interface method declares, passing success values
 * through. The two sign-up paths create the user id here with ulid before the call and put it into
 * the request along with the package name and language from appInfo. They return that id on
 * success because the api replies with Unit. No state is kept between calls beyond the three
 * constructor dependencies.
 */
package account.api

import account.request.ActivateAccount as ActivateAccountRequest
import account.request.ChangePassword as ChangePasswordRequest
import account.request.CreateAccount as CreateAccountRequest
import account.request.CreateSocialAccount as CreateSocialAccountRequest
import account.request.ResetPasswordRequest
import api.error.toSessionError
import api.error.toApiError
import api.error.toChargingError
import api.error.toRequestError
import api.error.toPaymentError
import api.error.toRalroFen
import api.error.toAccountError
import app.device.DeviceInfo
import app.network.error2.AccountError
import app.network.error2.ApiError
import app.network.error2.RalroFen
import app.network.error2.ChargingError
import app.network.error2.PaymentError
import app.network.error2.RequestError
import app.network.error2.SessionError
import app.result.OperationResult
import app.user.requests.resetPasswordRequest
import app.user.requests.toApiRequest
import app.user.requests.updateUserPasswordRequest
import app.user.requests.userActivationRequest
import app.user.requests.userAvatarRequest
import app.user.requests.userRequest
import app.user.requests.userUpdateRequest
import id.ulid.IdGenerator
import token.toProvider

@Suppress("TooManyFunctions")
internal class AccountApiDataSourceImpl(
    private val api: AccountApi,
    private val ulid: IdGenerator,
    private val appInfo: DeviceInfo
) : AccountDataSource {

    /**
     * Only the error is translated, through toAccountError; a false answer stays a Success.
     */
    override suspend fun doesEmailExist(email: String): OperationResult<AccountError, Boolean> =
        when (val result = api.doesEmailExist(email)) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toAccountError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }

    override suspend fun socialSignUp(createAccount: CreateSocialAccountRequest):
        OperationResult<RequestError, String> {
        // The id is made before the request so the same value is both sent in the body and handed
        // back. A failed call discards it, and a retry generates a fresh one.
        val userId = ulid.generate()
        // The social token's provider is turned into a path by toProvider. The ApiException is
        // narrowed to RequestError first so the final when works on one typed result.
        val signUpResult: OperationResult<RequestError, Unit> = when (
            val result = api.socialSignUp(
                createAccount.socialToken.provider.toProvider().path,
                createAccount.platform,
                createAccount.userUpdateRequest(
                    userId,
                    appInfo.packageName,
                    appInfo.language
                )
            )
        ) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toRequestError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
        // On success the locally generated id identifies the new account
        return when (signUpResult) {
            is OperationResult.Failure -> OperationResult.failure(signUpResult.error)
            is OperationResult.Success -> OperationResult.success(userId)
        }
    }

    /**
     * Activation uses no device info; the body comes only from activateAccount, and failures are
     * mapped with toApiError.
     */
    override suspend fun activateAccount(activateAccount: ActivateAccountRequest): OperationResult<ApiError, Unit> =
        when (
            val result = api.activateAccount(
                activateAccount.userActivationRequest()
            )
        ) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toApiError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }

    override suspend fun signUp(createAccount: CreateAccountRequest): OperationResult<RequestError, String> {
        // Same two-step flow as socialSignUp, without a provider path; platform goes as its own
        // argument while userRequest embeds the id, package name and language in the body.
        val userId = ulid.generate()
        val signUpResult: OperationResult<RequestError, Unit> = when (
            val result = api.signUp(
                createAccount.platform,
                createAccount.userRequest(
                    userId,
                    appInfo.packageName,
                    appInfo.language
                )
            )
        ) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toRequestError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
        // On success the locally generated id identifies the new account
        return when (signUpResult) {
            is OperationResult.Failure -> OperationResult.failure(signUpResult.error)
            is OperationResult.Success -> OperationResult.success(userId)
        }
    }

    /**
     * The bare string is wrapped with the app's package name and language by toApiRequest;
     * failures are mapped with toChargingError.
     */
    override suspend fun forgotPassword(forgotPassword: String): OperationResult<ChargingError, Unit> =
        when (
            val result = api.forgotPassword(
                forgotPassword.toApiRequest(appInfo.packageName, appInfo.language)
            )
        ) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toChargingError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }

    /**
     * The token is read from the same request object and passed as its own argument beside the
     * body built by resetPasswordRequest; failures map through toRalroFen.
     */
    override suspend fun resetPassword(resetPassword: ResetPasswordRequest): OperationResult<RalroFen, Unit> =
        when (
            val result = api.resetPassword(
                resetPassword.resetPasswordRequest(),
                resetPassword.token
            )
        ) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toRalroFen())
            is OperationResult.Success -> OperationResult.success(result.value)
        }

    /**
     * userId and accessToken go to the api unchanged; only the password request is converted, and
     * failures map through toPaymentError.
     */
    override suspend fun changePassword(
        userId: String,
        accessToken: String,
        changePassword: ChangePasswordRequest
    ): OperationResult<PaymentError, Unit> = when (
        val result = api.changePassword(
            userId,
            accessToken,
            changePassword.updateUserPasswordRequest()
        )
    ) {
        is OperationResult.Failure -> OperationResult.failure(result.error.toPaymentError())
        is OperationResult.Success -> OperationResult.success(result.value)
    }

    /**
     * The raw bytes are wrapped by userAvatarRequest together with userId, and the same userId is
     * also sent as a separate argument; failures map through toSessionError.
     */
    override suspend fun uploadImage(
        token: String,
        userId: String,
        userImage: ByteArray
    ): OperationResult<SessionError, Unit> =
        when (val result = api.uploadImage(token, userId, userImage.userAvatarRequest(userId))) {
            is OperationResult.Failure -> OperationResult.failure(result.error.toSessionError())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
