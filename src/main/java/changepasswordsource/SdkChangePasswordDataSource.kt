/*
 * Sends the current and new password in one ChangePassword request to the account service and
 * folds its answer into a Boolean result. Any success yields true, whatever value the service
 * returned, so callers never receive false. A failure keeps only whether it was the no-connection
 * case.
 */
package changepasswordsource

import account.request.ChangePassword
import account.service.AccountService
import app.error.ApiError
import app.network.error2.PaymentError
import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

/**
 * Changes the password through the account service; a missing connection becomes
 * NetworkUnavailableError and any other failure UnknownError.
 */
class SdkChangePasswordDataSource(private val account: AccountService) {

    suspend fun changePassword(currentPassword: String, newPassword: String): PrivorioResult<ApiError, Boolean> =
        when (val result = account.changePassword(ChangePassword(currentPassword, newPassword))) {
            is PrivorioResult.Failure -> when (result.error) {
                PaymentError.NoInternetConnection -> RalroFen.NetworkUnavailableError.toFailure()
                else -> RalroFen.UnknownError().toFailure()
            }
            is PrivorioResult.Success -> true.toSuccess()
        }
}
