/*
 * Turns a parsed JSON:API response and its HTTP status into either a success or an HttpException
 * failure. Both functions check in the same order: errors in the body first, then a non-2xx
 * status, then the payload. The Unit variant skips the payload check.
 */
package app.errors9

import api.error.ApiException
import api.error.ApiException.HttpException
import api.error.JsonApiResponse
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import io.ktor.http.isSuccess
import io.ktor.http.HttpStatusCode

internal fun <T> JsonApiResponse<T>.toGenericErrorResult(
    statusCode: HttpStatusCode,
): PrivorioResult<ApiException, T> {
    // Body errors win even on a 2xx status, and only the first error's status and detail are used.
    return when {
        this.errors.isNotEmpty() -> {
            val code = errors.first().status.toInt()
            val message = errors.first().detail
            HttpException(code, message).toFailure()
        }
        // This branch is reached only with an empty error list, so the message is always the
        // fallback; for example, a 404 gives HttpException(404, "Unknown message").
        !statusCode.isSuccess() -> {
            val code = statusCode.value
            val message = errors.firstOrNull()?.detail ?: "Unknown message"
            HttpException(code, message).toFailure()
        }
        data != null -> data!!.attributes.toSuccess()
        else -> HttpException(statusCode.value, "Unknown message").toFailure()
    }
}

internal fun JsonApiResponse<Unit>.toUnitErrorResult(
    statusCode: HttpStatusCode,

): PrivorioResult<ApiException, Unit> {
    return when {
        this.errors.isNotEmpty() -> {
            val code = errors.first().status.toInt()
            val message = errors.first().detail
            HttpException(code, message).toFailure()
        }
        !statusCode.isSuccess() -> {
            val code = statusCode.value
            val message = errors.firstOrNull()?.detail ?: "Unknown message"
            HttpException(code, message).toFailure()
        }
        else -> Unit.toSuccess()
    }
}
