/*
 * Wraps sign-in, password reset, account activation and user lookups in suspend calls that return
 * OperationResult. Most methods match on the service result, send failures through the ErrorMapper
 * function chosen for that operation, and pass successes through. activateUser, isActivated and
 * getUser instead return the UserService result unchanged, with no mapping. Login makes two calls
 * in order: the current user is fetched only after AuthService sign-in succeeds.
 */
package app.login

import account.request.ActivateAccount as ActivateAccountRequest
import account.request.normalizeEmail
import account.request.ResetPasswordRequest
import account.service.AccountService
import app.error.ApiError
import app.auth.error.AuthFailure
import app.auth.mapper.toAuthFailure
import app.auth4.AuthService
import app.charger.service.UserService
import app.errormap.ErrorMapper
import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.model.PrivorioUser

/**
 * Keeps no state of its own beyond the four injected services, so each call depends only on what
 * those services return.
 */
class LoginDataSource(
    private val sdkUserService: UserService,
    private val auth: AuthService,
    private val account: AccountService,
    private val errorMapper: ErrorMapper,
) {
    /**
     * If sign-in fails, this returns at once without calling the user service. On success the user
     * is paired with its ulid string, and a null ulid still gives a successful login.
     */
    suspend fun login(email: String, password: String): PrivorioResult<RalroFen, Pair<PrivorioUser, String>> =
        when (val result = auth.signIn(email, password)) {
            is PrivorioResult.Failure ->
                errorMapper.mapResultError(result.error).toFailure()

            is PrivorioResult.Success -> {
                // After signing in, load the current user and pair it with its ulid
                val userResult: PrivorioResult<ApiError, Pair<PrivorioUser, String>> =
                    when (val currentUser = sdkUserService.getCurrentUser()) {
                        is PrivorioResult.Failure -> PrivorioResult.failure(currentUser.error)
                        is PrivorioResult.Success ->
                            (currentUser.value to currentUser.value.ulid.orEmpty()).toSuccess()
                    }
                // Converts the ApiError from the user lookup to AuthFailure and maps it like the
                // sign-in failure, so both failure paths share the RalroFen return type.
                when (userResult) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapResultError(userResult.error.toAuthFailure()))
                    is PrivorioResult.Success -> PrivorioResult.success(userResult.value)
                }
            }
        }

    /**
     * The email is normalized before it is sent, and gateway failures are mapped into an ApiError,
     * not a RalroFen.
     */
    suspend fun forgotPassword(email: String): PrivorioResult<ApiError, Unit> =
        when (val result = account.sendPasswordReset(normalizeEmail(email))) {
            is PrivorioResult.Failure -> errorMapper.mapGatewayError(result.error).toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }

    /**
     * The email goes into the request exactly as given, without normalizeEmail, and failures are
     * mapped by mapBluetoothError.
     */
    suspend fun activateUserAccount(email: String, activationCode: String): PrivorioResult<RalroFen, Unit> =
        when (val result = account.activateAccount(ActivateAccountRequest(email, activationCode))) {
            is PrivorioResult.Failure -> errorMapper.mapBluetoothError(result.error).toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }

    /**
     * ResetPasswordRequest takes password, then confirmPassword, then userToken, so the token that
     * comes first here is passed last.
     */
    suspend fun setPassword(
        userToken: String,
        password: String,
        confirmPassword: String
    ): PrivorioResult<ApiError, Unit> =
        when (val result = account.resetPassword(ResetPasswordRequest(password, confirmPassword, userToken))) {
            is PrivorioResult.Failure -> errorMapper.mapSessionError(result.error).toFailure()
            is PrivorioResult.Success -> result.value.toSuccess()
        }

    /**
     * Passes the user service result straight through, so its ApiError reaches the caller without
     * going through ErrorMapper.
     */
    suspend fun activateUser(activationCode: String, user: PrivorioUser): PrivorioResult<ApiError, Unit> =
        sdkUserService.activateUser(activationCode, user)

    suspend fun isActivated(): PrivorioResult<ApiError, Boolean> = sdkUserService.isUserActivated()

    suspend fun getUser(): PrivorioResult<ApiError, PrivorioUser> = sdkUserService.getCurrentUser()

    /**
     * Whatever signOut returns is discarded, so the caller never sees whether sign-out failed.
     */
    suspend fun logout() { auth.signOut() }
}
