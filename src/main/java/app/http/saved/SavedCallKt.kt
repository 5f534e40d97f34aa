package app.http.saved

import io.ktor.client.call.HttpClientCall
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.readRemaining

@Suppress("KDocMissingDocumentation")
suspend fun HttpClientCall.save(): SavedHttpCall {
    // Reads the whole body into memory, so large responses cost their full size. This drains the
    // original channel, so later reads must go through the returned call.
    val body = response.content.readRemaining().readBytes()
    return SavedHttpCall(client, request, response, body)
}
