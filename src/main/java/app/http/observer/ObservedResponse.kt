/*
 * Response whose body is produced by the block, while status, version, timestamps and context come
 * from the origin response. Headers are passed in separately so that the caller can replace them.
 */
package app.http.observer

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
internal class ObservedResponse(
    override val call: HttpClientCall,
    private val block: () -> ByteReadChannel,
    private val origin: HttpResponse,
    override val headers: Headers
): HttpResponse() {
    /**
     * The block runs on every access to rawContent; with the channel-taking ObservedHttpCall
     * constructor it yields the same channel each time.
     */
    override val rawContent: ByteReadChannel get() = block()
    override val requestTime: GMTDate get() = origin.requestTime
    override val responseTime: GMTDate get() = origin.responseTime
    override val status: HttpStatusCode get() = origin.status
    override val version: HttpProtocolVersion get() = origin.version
    /**
     * Unlike the other properties, this is read once at construction.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext
}
