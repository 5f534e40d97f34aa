/*
 * Declares the account operations, from email lookup, sign-up and activation through password
 * reset and change to profile image upload, as a single interface. Only changePassword and
 * uploadUserImage take an AuthToken; every other call takes just a request object or a string.
 */
package account.api2

import app.auth7.AuthToken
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
import app.result.OperationResult as PrivorioResult

/**
 * Each call suspends and returns a PrivorioResult. The error type differs per method, so callers
 * handle the type declared on each call.
 */
interface AccountService {
    suspend fun checkEmailExists(email: String): PrivorioResult<AccountError, Boolean>
    /**
     * createAccount and createAccountFromForm share RequestError and a String success value, so
     * one result handler can serve both sign-up paths.
     */
    suspend fun createAccount(createAccount: CreateSocialAccountRequest): PrivorioResult<RequestError, String>
    suspend fun activateAccount(activateAccount: ActivateAccountRequest): PrivorioResult<ApiError, Unit>
    suspend fun createAccountFromForm(createAccount: CreateAccountRequest): PrivorioResult<RequestError, String>
    /**
     * Takes a plain String instead of a request object, unlike resetPassword.
     */
    suspend fun requestPasswordReset(forgotPassword: String): PrivorioResult<ChargingError, Unit>
    suspend fun resetPassword(resetPassword: ResetPasswordRequest): PrivorioResult<RalroFen, Unit>
    suspend fun changePassword(authToken: AuthToken, changePassword: ChangePasswordRequest): PrivorioResult<PaymentError, Unit>
    /**
     * The image is passed as raw bytes; this interface sets no format or size limit.
     */
    suspend fun uploadUserImage(authToken: AuthToken, userImage: ByteArray): PrivorioResult<SessionError, Unit>
}
