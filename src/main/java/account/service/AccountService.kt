/*
 * Declares the suspending account operations the app calls. Each one returns an Outcome whose
 * error type is chosen per operation, so callers handle a different error family for each call.
 */
package account.service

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
import app.result.OperationResult as Outcome

interface AccountService {
    /**
     * Succeeds with a Boolean answer for the given email; failures come back as AccountError.
     */
    suspend fun checkEmailAvailability(email: String): Outcome<AccountError, Boolean>
    /**
     * Sign-up through the social request succeeds with a String. registerAccount, which takes the
     * form request instead, also succeeds with a String.
     */
    suspend fun createAccount(createAccount: CreateSocialAccountRequest): Outcome<RequestError, String>
    suspend fun activateAccount(activateAccount: ActivateAccountRequest): Outcome<ApiError, Unit>
    suspend fun registerAccount(createAccount: CreateAccountRequest): Outcome<RequestError, String>
    suspend fun sendPasswordReset(forgotPassword: String): Outcome<ChargingError, Unit>
    suspend fun resetPassword(resetPassword: ResetPasswordRequest): Outcome<RalroFen, Unit>
    suspend fun changePassword(changePassword: ChangePasswordRequest): Outcome<PaymentError, Unit>
    suspend fun uploadImage(userImage: ByteArray): Outcome<SessionError, Unit>
}
