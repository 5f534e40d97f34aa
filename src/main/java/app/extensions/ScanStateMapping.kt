package app.extensions

import app.error.ApiError
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes

/**
 * Converts an [ApiError] to a [RalroFen].
 *
 * @return RalroFen detailed error information
 *
 * @see ErrorCodes.forCode
 */
fun ApiError.toViewState(): RalroFen {
    // Code and message pass through as-is, and ErrorCodes.forCode decides which RalroFen
    // results.
    return ErrorCodes.forCode(this.code, this.message)
}
