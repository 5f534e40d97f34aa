/*
 * Wraps a call whose response body is already held in memory, so the body can be read more than
 * once. The init block swaps in saved request and response wrappers. It then checks the body
 * length against Content-Length, and only after that sets bodyReady, which allowDoubleReceive
 * reports.
 */
package app.http.saved

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.utils.io.ByteReadChannel

/**
 * A [HttpClientCall] with already received [responseBody].
 */
class SavedHttpCall(
    client: HttpClient,
    request: HttpRequest,
    response: HttpResponse,
    private val responseBody: ByteArray
) : HttpClientCall(client) {
    private val bodyReady: Boolean

    init {
        this.request = SavedHttpRequest(this, request)
        this.response = SavedHttpResponse(this, responseBody, response)
        val contentLength = response.contentLength()
        // Passes if Content-Length is absent or negative, the method is HEAD, or it equals the
        // byte count. For example, 10 declared against 8 held throws IllegalStateException.
        check(contentLength == null || contentLength < 0 || request.method == HttpMethod.Head || contentLength == responseBody.size.toLong()) {
            "Content-Length mismatch: expected $contentLength bytes, received ${responseBody.size}"
        }
        bodyReady = true
    }

    override val allowDoubleReceive: Boolean
        get() = bodyReady

    /**
     * Each call builds a new channel over the array, so every read starts at the first byte.
     */
    override suspend fun getResponseContent(): ByteReadChannel = ByteReadChannel(responseBody)
}
