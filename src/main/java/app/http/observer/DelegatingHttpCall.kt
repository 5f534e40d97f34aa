/*
 * Gives a new HttpClientCall the request of an earlier call. Each request property is read from
 * the origin request on every access, while call points at the new owner, so the request and its
 * new call refer to each other.
 */
package app.http.observer

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.Attributes
import kotlin.coroutines.CoroutineContext

internal class DelegatingHttpCall(
    override val call: HttpClientCall,
    private val origin: HttpRequest
): HttpRequest {
    override val headers: Headers get() = origin.headers
    override val method: HttpMethod get() = origin.method
    override val attributes: Attributes get() = origin.attributes
    override val url: Url get() = origin.url
    override val content: OutgoingContent get() = origin.content
    /**
     * This is a getter too, so it follows origin rather than being captured at construction.
     */
    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext
}
