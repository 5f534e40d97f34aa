/*
 * Implements AccountService by forwarding each call to AccountDataSource and keeps no state of its
 * own. Requests pass through unchanged. Only the two authenticated calls unpack AuthToken, and
 * only the image upload changes its data first, by running it through ImageCompressor.
 */
package app.account2

import account.api.AccountDataSource
import account.api2.AccountService
import account.request.ActivateAccount as ActivateAccountRequest
import account.request.ChangePassword as ChangePasswordRequest
import account.request.CreateAccount as CreateAccountRequest
import account.request.CreateSocialAccount as CreateSocialAccountRequest
import account.request.ResetPasswordRequest
import app.auth7.AuthToken
import app.device.ImageCompressor

class AccountRepositoryImpl(
    private val accountApiDataSource: AccountDataSource,
    private val imageResizer: ImageCompressor
) : AccountService {

    override suspend fun checkEmailExists(email: String) = accountApiDataSource.doesEmailExist(email)

    override suspend fun createAccount(createAccount: CreateSocialAccountRequest) =
        accountApiDataSource.socialSignUp(createAccount)

    override suspend fun activateAccount(activateAccount: ActivateAccountRequest) =
        accountApiDataSource.activateAccount(activateAccount)

    override suspend fun createAccountFromForm(createAccount: CreateAccountRequest) =
        accountApiDataSource.signUp(createAccount)

    override suspend fun requestPasswordReset(forgotPassword: String) =
        accountApiDataSource.forgotPassword(forgotPassword)

    override suspend fun resetPassword(resetPassword: ResetPasswordRequest) =
        accountApiDataSource.resetPassword(resetPassword)

    /**
     * Splits the token into userId and the raw token string, and the data source takes userId
     * first.
     */
    override suspend fun changePassword(authToken: AuthToken, changePassword: ChangePasswordRequest) =
        accountApiDataSource.changePassword(authToken.userId, authToken.token, changePassword)

    /**
     * The bytes go through imageResizer.compress before upload, and token comes before userId
     * here, the reverse of the argument order in changePassword.
     */
    override suspend fun uploadUserImage(authToken: AuthToken, userImage: ByteArray) =
        accountApiDataSource.uploadImage(authToken.token, authToken.userId, imageResizer.compress(userImage))
}
