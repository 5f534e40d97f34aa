/*
 * Reads all of a call's remaining raw response body into memory, then wraps it in a SavedHttpCall.
 */
package app.http.saved

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.readRemaining

@OptIn(InternalAPI::class)
@Suppress("KDocMissingDocumentation")
suspend fun HttpClientCall.save(): SavedHttpCall {
    // Suspends until the channel is drained, so the whole body is held at once.
    val body = response.rawContent.readRemaining().readBytes()
    return SavedHttpCall(client, request, response, body)
}
