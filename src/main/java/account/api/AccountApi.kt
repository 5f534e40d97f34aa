/*
 * Declares the suspend calls to the remote account service that AccountApiDataSourceImpl wraps.
 * Each call takes ids, tokens and path values as plain strings, plus a JsonApiRequest body where
 * one is sent. Every outcome is an OperationResult whose failure side is ApiException. Only
 * doesEmailExist carries a value on success; the rest return Unit, so a caller that needs a new
 * account's id must create and keep it itself.
 */
package account.api

import account.signup.ForgotPasswordRequest
import account.signup.ResetPasswordRequest
import account.signup.SignUpRequest
import account.signup.SocialSignUpRequest
import account.signup.ChangePasswordAttributes as UpdateUserPasswordRequest
import account.signup.UploadImageRequest
import account.signup.ActivateAccountAttributes as UserActivationRequest
import api.error.ApiException
import api.error.JsonApiRequest
import app.result.OperationResult

@Suppress("TooManyFunctions")
internal interface AccountApi {
    /**
     * Success holds the Boolean answer for the given email; a failure carries no answer at all,
     * which is not the same as false.
     */
    suspend fun doesEmailExist(email: String): OperationResult<ApiException, Boolean>

    /**
     * pathProvider is a path value the data source takes from the social token's provider, kept
     * apart from the platform string and the body.
     */
    suspend fun socialSignUp(
        pathProvider: String,
        platform: String,
        request: JsonApiRequest<SocialSignUpRequest>
    ): OperationResult<ApiException, Unit>

    /**
     * The reset token is passed next to the body rather than inside this call's signature's
     * request type.
     */
    suspend fun resetPassword(
        request: JsonApiRequest<ResetPasswordRequest>,
        token: String
    ): OperationResult<ApiException, Unit>

    suspend fun uploadImage(
        token: String,
        userId: String,
        request: JsonApiRequest<UploadImageRequest>
    ): OperationResult<ApiException, Unit>

    suspend fun activateAccount(
        request: JsonApiRequest<UserActivationRequest>
    ): OperationResult<ApiException, Unit>

    suspend fun changePassword(
        userId: String,
        accessToken: String,
        request: JsonApiRequest<UpdateUserPasswordRequest>
    ): OperationResult<ApiException, Unit>

    suspend fun forgotPassword(
        forgotPasswordRequest: JsonApiRequest<ForgotPasswordRequest>
    ): OperationResult<ApiException, Unit>

    suspend fun signUp(
        platform: String,
        request: JsonApiRequest<SignUpRequest>
    ): OperationResult<ApiException, Unit>
}
