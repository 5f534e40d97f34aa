/*
 * Builds a copy of an existing call whose response body comes from a supplied channel or channel
 * factory, while reusing the origin's request and status and, by default, its response headers.
 */
package app.http.observer

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel

internal class ObservedHttpCall(
    client: HttpClient,
    block: () -> ByteReadChannel,
    originCall: HttpClientCall,
    responseHeaders: Headers = originCall.response.headers
) : HttpClientCall(client) {
    /**
     * Wraps the fixed channel in a lambda, so every read of rawContent returns that same channel
     * instance.
     */
    constructor(
        client: HttpClient,
        content: ByteReadChannel,
        originCall: HttpClientCall,
        responseHeaders: Headers = originCall.response.headers
    ) : this(
        client,
        { content },
        originCall,
        responseHeaders
    )

    init {
        // Both are set in init because each needs this call as its owner.
        request = DelegatingHttpCall(this, origin = originCall.request)
        response = ObservedResponse(this, block, originCall.response, responseHeaders)
    }
}
