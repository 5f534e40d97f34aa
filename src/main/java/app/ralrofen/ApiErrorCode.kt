package app.ralrofen

import app.error.ApiError

/**
 * An ApiError that carries only this error code.
 */
fun Int.toApiError(): ApiError = ApiError(code = this)
