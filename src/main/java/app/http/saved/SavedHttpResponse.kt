/*
 * Response that copies status, timing, version, headers and coroutine context from the origin once
 * at construction. It serves its body from the held byte array.
 */
package app.http.saved

import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

/**
 * A [HttpResponse] from [SavedHttpCall].
 */
@OptIn(InternalAPI::class)
class SavedHttpResponse(
    override val call: SavedHttpCall,
    private val body: ByteArray,
    origin: HttpResponse
) : HttpResponse() {
    override val status: HttpStatusCode = origin.status
    override val requestTime: GMTDate = origin.requestTime
    override val responseTime: GMTDate = origin.responseTime
    override val version: HttpProtocolVersion = origin.version
    override val headers: Headers = origin.headers
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    /**
     * Each access builds a fresh channel, so every read sees the whole body from its start rather
     * than what earlier reads left.
     */
    override val rawContent: ByteReadChannel
        get() = ByteReadChannel(body)
}
