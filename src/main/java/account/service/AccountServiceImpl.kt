/*
 * Implements AccountService on top of an account API client and a session service. Most calls pass
 * straight through to the client with the same arguments and return its result. Password change
 * and image upload run in two steps: first loadProfile yields an AuthToken, then, only if that
 * succeeds, the client is called with that token. No authenticated request is made without a
 * token. Nothing is kept between calls, so every authenticated call runs loadProfile again.
 */
package account.service

import account.request.ActivateAccount as ActivateAccountRequest
import account.request.ChangePassword as ChangePasswordRequest
import account.request.CreateAccount as CreateAccountRequest
import account.request.CreateSocialAccount as CreateSocialAccountRequest
import account.request.ResetPasswordRequest
import app.auth.data.SessionService
import app.auth7.AuthToken
import app.network.error2.AccountError
import app.network.error2.ApiError
import app.network.error2.RalroFen
import app.network.error2.ChargingError
import app.network.error2.PaymentError
import app.network.error2.RequestError
import app.network.error2.SessionError
import app.result.OperationResult as Outcome

class AccountServiceImpl(
    private val accountRepository: account.api2.AccountService,
    private val tokenRepository: SessionService,
) : AccountService {

    /**
     * Returns the Boolean from checkEmailExists unchanged, with no inversion.
     */
    override suspend fun checkEmailAvailability(email: String): Outcome<AccountError, Boolean> =
        accountRepository.checkEmailExists(email)

    override suspend fun createAccount(createAccount: CreateSocialAccountRequest): Outcome<RequestError, String> =
        accountRepository.createAccount(createAccount)

    override suspend fun activateAccount(activateAccount: ActivateAccountRequest): Outcome<ApiError, Unit> =
        accountRepository.activateAccount(activateAccount)

    /**
     * Form sign-up maps to createAccountFromForm, while createAccount above maps to the client's
     * createAccount.
     */
    override suspend fun registerAccount(createAccount: CreateAccountRequest): Outcome<RequestError, String> =
        accountRepository.createAccountFromForm(createAccount)

    /**
     * The reset string goes to requestPasswordReset untouched; no validation happens here.
     */
    override suspend fun sendPasswordReset(forgotPassword: String): Outcome<ChargingError, Unit> =
        accountRepository.requestPasswordReset(forgotPassword)

    override suspend fun resetPassword(resetPassword: ResetPasswordRequest): Outcome<RalroFen, Unit> =
        accountRepository.resetPassword(resetPassword)

    override suspend fun changePassword(changePassword: ChangePasswordRequest): Outcome<PaymentError, Unit> {
        // A failed token load becomes PaymentError.Other carrying only the original message, so callers
        // always get a PaymentError and the original error type is dropped.
        val tokenResult: Outcome<PaymentError, AuthToken> = when (val result = tokenRepository.loadProfile()) {
            is Outcome.Failure -> Outcome.failure(PaymentError.Other(result.error.message))
            is Outcome.Success -> Outcome.success(result.value)
        }
        // A token failure is returned as it is. On success the client's result, whether success or
        // PaymentError, is returned unchanged, so client errors are not rewrapped.
        return when (tokenResult) {
            is Outcome.Failure -> Outcome.failure(tokenResult.error)
            is Outcome.Success -> accountRepository.changePassword(tokenResult.value, changePassword)
        }
    }

    override suspend fun uploadImage(userImage: ByteArray): Outcome<SessionError, Unit> {
        // Same two steps as changePassword, but token failures become SessionError.Other with the
        // original message.
        val tokenResult: Outcome<SessionError, AuthToken> = when (val result = tokenRepository.loadProfile()) {
            is Outcome.Failure -> Outcome.failure(SessionError.Other(result.error.message))
            is Outcome.Success -> Outcome.success(result.value)
        }
        // Passes the loaded token and the image bytes to uploadUserImage and returns its result
        // unchanged.
        return when (tokenResult) {
            is Outcome.Failure -> Outcome.failure(tokenResult.error)
            is Outcome.Success -> accountRepository.uploadUserImage(tokenResult.value, userImage)
        }
    }
}
