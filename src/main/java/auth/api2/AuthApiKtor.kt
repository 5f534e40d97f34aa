/*
 * Wraps an injected Ktor HttpClient to call the authentication backend's endpoints for sign-in,
 * sign-out, two kinds of token refresh and social sign-in. Each method sends one request to a path
 * from the private companion constants. It decodes the body as a JsonApiResponse and passes that
 * with the HTTP status to an error-mapping extension that builds the PrivorioResult. All five
 * methods share the same exception ladder, and the class keeps no state besides the client.
 */
package auth.api2

import api.error.ApiException
import api.error.JsonApiRequest
import api.error.JsonApiResponse
import app.errors9.toGenericErrorResult
import app.errors9.toUnitErrorResult
import app.result.OperationResult as PrivorioResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.basicAuth
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess
import java.io.IOException
import kotlinx.coroutines.CancellationException
import auth2.OAuthResponse
import auth2.SocialSignInDataRequest
import token.refreshTokenRequest

/**
 * Every call returns failures as PrivorioResult values rather than throwing. Only coroutine
 * cancellation propagates to the caller.
 */
class AuthApiKtor(private val client: HttpClient) : AuthApi {

    override suspend fun signIn(
        email: String,
        password: String,
    ): PrivorioResult<ApiException, OAuthResponse> {
        return try {
            // The email and password are sent as an HTTP Basic Authorization header on a GET
            // request.
            val httpResponse = client.get(SIGN_IN) {
                basicAuth(email, password)
            }

            // The body is decoded whatever the status, so error payloads are parsed too;
            // toGenericErrorResult gets both the body and the status to build the result.
            httpResponse
                .body<JsonApiResponse<OAuthResponse>>()
                .let { packageResponse -> packageResponse.toGenericErrorResult(httpResponse.status) }
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Throwable catch, or cancellation would be
            // swallowed and turned into an UnknownException.
            throw e
        } catch (_: IOException) {
            // The body is read inside the try, so an I/O failure while reading the body is also
            // reported as NoInternetException.
            PrivorioResult.failure(ApiException.NoInternetException)
        } catch (e: Throwable) {
            // An exception with a null message gets the fixed text "Unknown error".
            PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
        }
    }

    override suspend fun signOut(token: String): PrivorioResult<ApiException, Unit> =
        try {
            // Here the access token travels as an Authorization: Bearer header.
            client.post(SIGN_OUT) {
                bearerAuth(token)
            }
                .let { httpResponse ->
                    val packageResponse: JsonApiResponse<Unit> = when (httpResponse.status.isSuccess()) {
                        // A successful sign-out is not parsed from the body
                        true -> JsonApiResponse(data = null, errors = emptyList())
                        else -> httpResponse.body<JsonApiResponse<Unit>>()
                    }
                    // The Unit variant of the mapper is used because sign-out has no payload to
                    // return.
                    packageResponse.toUnitErrorResult(httpResponse.status)
                }
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            PrivorioResult.failure(ApiException.NoInternetException)
        } catch (e: Throwable) {
            PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
        }

    override suspend fun refreshOAuthToken(
        refreshToken: String,
    ): PrivorioResult<ApiException, OAuthResponse> {
        return try {
            // Unlike the other calls, this one sends no Authorization header; the refresh token
            // goes in the body built by refreshTokenRequest.
            val httpResponse = client.post(OAUTH_PATH) {
                setBody(refreshToken.refreshTokenRequest())
            }

            httpResponse
                .body<JsonApiResponse<OAuthResponse>>()
                .let { packageResponse -> packageResponse.toGenericErrorResult(httpResponse.status) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            PrivorioResult.failure(ApiException.NoInternetException)
        } catch (e: Throwable) {
            PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
        }
    }

    override suspend fun refreshToken(
        refreshToken: String,
    ): PrivorioResult<ApiException, OAuthResponse> {
        return try {
            // The refresh token is sent as a header on a GET, where refreshOAuthToken sends it in
            // a POST body to a different path.
            val httpResponse = client.get(REFRESH_TOKEN) {
                bearerAuth(refreshToken) // Authorization: Bearer <refreshToken>
            }

            httpResponse
                .body<JsonApiResponse<OAuthResponse>>()
                .let { packageResponse -> packageResponse.toGenericErrorResult(httpResponse.status) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            PrivorioResult.failure(ApiException.NoInternetException)
        } catch (e: Throwable) {
            PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
        }
    }

    override suspend fun socialSignIn(
        pathProvider: String,
        request: JsonApiRequest<SocialSignInDataRequest>,
    ): PrivorioResult<ApiException, OAuthResponse> {
        return try {
            // The provider is appended after the trailing slash, so a pathProvider of "x" yields
            // "/users/signin/x".
            val path = SOCIAL_SIGN_IN + pathProvider
            val httpResponse = client.post(path) {
                setBody(request)
            }

            httpResponse
                .body<JsonApiResponse<OAuthResponse>>()
                .let { packageResponse -> packageResponse.toGenericErrorResult(httpResponse.status) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: IOException) {
            PrivorioResult.failure(ApiException.NoInternetException)
        } catch (e: Throwable) {
            PrivorioResult.failure(ApiException.UnknownException(e.message ?: "Unknown error"))
        }
    }

    /**
     * All paths are relative and are passed to the client unchanged.
     */
    private companion object {
        const val SIGN_IN = "/users/signin"
        const val SIGN_OUT = "/users/signout"
        const val OAUTH_PATH = "/oauth/token"
        const val REFRESH_TOKEN = "/users/refresh-token"
        const val SOCIAL_SIGN_IN = "/users/signin/"
    }
}
