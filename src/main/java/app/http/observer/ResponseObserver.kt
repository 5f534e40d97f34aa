/*
 * Extension entry points that wrap a call in an ObservedHttpCall whose response body comes from
 * the given channel source.
 */
package app.http.observer

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.ByteReadChannel

fun HttpClientCall.observeWithBlock(block: () -> ByteReadChannel): HttpClientCall =
    ObservedHttpCall(client, block, this)


fun HttpClientCall.observeContent(content: ByteReadChannel): HttpClientCall =
    ObservedHttpCall(client, content, this)
