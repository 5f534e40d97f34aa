/*
 * Declares the account operations the rest of the app calls, expressed in domain request types
 * rather than JSON bodies. Each method returns an OperationResult with its own error type, so
 * callers branch on success or a specific failure. The two sign-up methods succeed with a String;
 * in AccountApiDataSourceImpl that String is the id generated for the new account. doesEmailExist
 * yields a Boolean and the others yield Unit.
 */
package account.api

import account.request.ActivateAccount as ActivateAccountRequest
import account.request.ChangePassword as ChangePasswordRequest
import account.request.CreateAccount as CreateAccountRequest
import account.request.CreateSocialAccount as CreateSocialAccountRequest
import account.request.ResetPasswordRequest
import app.network.error2.AccountError
import app.network.error2.ApiError
import app.network.error2.RalroFen
import app.network.error2.ChargingError
import app.network.error2.PaymentError
import app.network.error2.RequestError
import app.network.error2.SessionError
import app.result.OperationResult

@Suppress("TooManyFunctions")
interface AccountDataSource {
    suspend fun doesEmailExist(email: String): OperationResult<AccountError, Boolean>

    suspend fun socialSignUp(createAccount: CreateSocialAccountRequest): OperationResult<RequestError, String>

    suspend fun activateAccount(activateAccount: ActivateAccountRequest): OperationResult<ApiError, Unit>

    suspend fun signUp(createAccount: CreateAccountRequest): OperationResult<RequestError, String>

    /**
     * Takes a plain String rather than a request type; the implementation adds package name and
     * language itself.
     */
    suspend fun forgotPassword(forgotPassword: String): OperationResult<ChargingError, Unit>

    suspend fun resetPassword(resetPassword: ResetPasswordRequest): OperationResult<RalroFen, Unit>

    suspend fun changePassword(
        userId: String,
        accessToken: String,
        changePassword: ChangePasswordRequest
    ): OperationResult<PaymentError, Unit>

    suspend fun uploadImage(
        token: String,
        userId: String,
        userImage: ByteArray
    ): OperationResult<SessionError, Unit>
}
