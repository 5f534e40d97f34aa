/*
 * Sends the account HTTP calls (email check, plain and social sign-up, password forgot, reset and
 * change, activation and avatar upload) through one injected Ktor HttpClient. Each method builds a
 * request from a path, an optional Platform header or bearer token, and a JsonApiRequest body. It
 * then turns the response and its status into a PrivorioResult through toGenericErrorResult or
 * toUnitErrorResult. The class keeps no state beyond the client, so the calls need no particular
 * order, and every method ends with the same three catch clauses.
 */
package account.api

import app.errors9.toGenericErrorResult
import app.errors9.toUnitErrorResult
import api.error.ApiException
import api.error.JsonApiRequest
import api.error.JsonApiResponse
import account.signup.ActivateAccountAttributes as ActivateAccountRequest
import account.signup.ChangePasswordAttributes as ChangePasswordRequest
import account.signup.EmailStatusResponse
import account.signup.ForgotPasswordRequest
import account.signup.ResetPasswordRequest
import account.signup.SignUpRequest
import account.signup.SocialSignUpRequest
import account.signup.UploadImageRequest
import app.result.OperationResult as PrivorioResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Account endpoints over the shared client. Each call reports failure through PrivorioResult rather
 * than throwing, except for cancellation.
 */
internal class AccountApiKtor(
    private val client: HttpClient
) : AccountApi {

    /**
     * Fixed endpoint paths. Paths that embed a user id are built by the two helper functions below
     * instead.
     */
    private companion object {
        private const val SIGNUP_PATH = "/v2/users"
        private const val ACTIVATE_PATH = "/users/activate"
        private const val FORGOT_PASSWORD_PATH = "/users/password/reset/email"
        private const val RESET_PASSWORD_PATH = "/users/password/reset"

        /**
         * Header name sent only by signUp and socialSignUp, which take the platform value from
         * their caller.
         */
        private const val HEADER_PLATFORM = "Platform"
    }

    /**
     * The user id is interpolated without encoding, so "42" yields "/users/42/password".
     */
    private fun passwordPath(userId: String) = "/users/$userId/password"
    /**
     * Same pattern as passwordPath, so "42" yields "/users/42/avatar".
     */
    private fun avatarPath(userId: String) = "/users/$userId/avatar"

    /**
     * This is the only method that decodes a successful body. The other seven return Unit and read
     * the body only on error statuses.
     */
    override suspend fun doesEmailExist(
        email: String,
    ): PrivorioResult<ApiException, Boolean> = try {
        // The email is placed in the path as given. On success only whether the decoded body reports the
        // email as registered is returned.
        client.get("/users/emails/$email")
            .let { response -> response.body<JsonApiResponse<EmailStatusResponse>>().toGenericErrorResult(response.status) }
            .let { result ->
                when (result) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                    is PrivorioResult.Success -> PrivorioResult.success(result.value.isRegistered())
                }
            }
    } catch (e: CancellationException) {
        // Rethrow so coroutine cancellation keeps propagating. This catch must stay ahead of the
        // Throwable catch, which would otherwise turn a cancelled call into an UnknownException
        // result. On the JVM, the coroutine CancellationException is this same class.
        throw e
    } catch (e: IOException) {
        // Transport failures such as a refused connection or a dropped socket surface as
        // IOException and map to NoInternetException. HTTP error statuses do not land here; they arrive
        // as a response and are mapped from the body.
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        // Anything else, including body decoding failures, becomes UnknownException. A null message
        // falls back to fixed text, so the error always carries a string.
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * The provider string picks the endpoint, so the caller decides which social sign-up route is
     * hit.
     */
    override suspend fun socialSignUp(
        pathProvider: String,
        platform: String,
        request: JsonApiRequest<SocialSignUpRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        // The path is built from pathProvider as given, so a provider value of "x" posts to
        // "users/x".
        client.post("users/$pathProvider") {
            header(HEADER_PLATFORM, platform)
            // The JsonApiRequest wrapper is serialized by whatever content negotiation the client
            // has installed.
            setBody(request)
        }.let { response ->
            // Successful responses are not parsed; only error bodies are read
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown for the same reason as in doesEmailExist, and it must stay the
        // first catch.
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        // Decoding an error body that is not in JsonApiResponse form also lands here as
        // UnknownException.
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * This call sends no auth header, since it starts a reset for a user who cannot sign in.
     */
    override suspend fun forgotPassword(
        forgotPasswordRequest: JsonApiRequest<ForgotPasswordRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        client.post(FORGOT_PASSWORD_PATH) {
            // On a success status, the empty JsonApiResponse built below stands in for the body.
            // An empty or non-JSON success body therefore cannot fail decoding and be misreported
            // as UnknownException.
            setBody(forgotPasswordRequest)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * This method matches socialSignUp except for the fixed versioned path.
     */
    override suspend fun signUp(
        platform: String,
        request: JsonApiRequest<SignUpRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        client.post(SIGNUP_PATH) {
            // The Platform header is set before the body, but either order yields the same
            // request.
            header(HEADER_PLATFORM, platform)
            setBody(request)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * The token is passed separately from the request body and is sent only as a bearer header.
     */
    override suspend fun resetPassword(
        request: JsonApiRequest<ResetPasswordRequest>,
        token: String,
    ): PrivorioResult<ApiException, Unit> = try {
        client.post(RESET_PASSWORD_PATH) {
            // bearerAuth writes an Authorization header with the "Bearer " scheme prefix.
            bearerAuth(token)
            setBody(request)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * Uploads go over PUT to the user's avatar path, so repeating the call replaces the avatar
     * rather than adding one.
     */
    override suspend fun uploadImage(
        token: String,
        userId: String,
        request: JsonApiRequest<UploadImageRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        // Both the token and the userId come from the caller, and nothing here checks that they
        // belong to the same user.
        client.put(avatarPath(userId)) {
            bearerAuth(token)
            setBody(request)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * Activation is sent without a token, and only the request body identifies the account.
     */
    override suspend fun activateAccount(
        request: JsonApiRequest<ActivateAccountRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        client.post(ACTIVATE_PATH) {
            setBody(request)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }

    /**
     * The userId goes into the path and the access token into the Authorization header.
     */
    override suspend fun changePassword(
        userId: String,
        accessToken: String,
        request: JsonApiRequest<ChangePasswordRequest>,
    ): PrivorioResult<ApiException, Unit> = try {
        client.put(passwordPath(userId)) {
            // Inside the request builder, setBody and bearerAuth can run in either order because
            // both only configure the request before it is sent.
            setBody(request)
            bearerAuth(accessToken)
        }.let { response ->
            (if (response.status.isSuccess()) JsonApiResponse<Unit>(null, emptyList())
            else response.body<JsonApiResponse<Unit>>()).toUnitErrorResult(response.status)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        PrivorioResult.failure(ApiException.NoInternetException)
    } catch (e: Throwable) {
        // As in every method, a missing exception message falls back to fixed text, so the failure
        // is still a value and never a throw.
        PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
    }
}
