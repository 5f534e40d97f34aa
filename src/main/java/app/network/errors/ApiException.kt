/*
 * Sealed API failure types, split into HTTP, network and unknown cases.
 */
package app.network.errors

sealed class ApiException(message: String) : Throwable(message) {
    /**
     * The message is the first error detail when a body is present. If the body has no errors it
     * becomes empty rather than the raw JSON.
     */
    data class HttpError(
        val httpCode: Int,
        val json: String,
        val body: ApiErrorBody?
    ) : ApiException(body?.getFirstErrorDetail() ?: json)

    data class NetworkError(override val message: String) : ApiException(message)
    data class UnknownError(override val message: String) : ApiException(message)
}
