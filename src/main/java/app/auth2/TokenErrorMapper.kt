/*
 * Turns a token error into a locally built OkHttp response with an empty body, so callers see an
 * HTTP status instead of an exception.
 */
package app.auth2

import app.auth.error.TokenError
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenErrorMapper {

    fun toResponse(tokenError: TokenError, request: Request): Response =
        Response.Builder()
            .code(tokenError.toHttpStatus())
            .request(request)
            .body("".toResponseBody())
            .protocol(Protocol.HTTP_1_1)
            .message(tokenError.message)
            .build()

    /**
     * Token errors become 401, while connectivity and other errors become 500.
     */
    private fun TokenError.toHttpStatus(): Int =
        when (this) {
            TokenError.NotFound,
            TokenError.Expired,
            TokenError.Unauthorized -> 401

            TokenError.NoInternetConnection,
            is TokenError.Other -> 500
        }
}
