package app.http.saved

import io.ktor.client.request.HttpRequest

/**
 * A [HttpRequest] from [SavedHttpCall].
 */
class SavedHttpRequest(
    override val call: SavedHttpCall,
    origin: HttpRequest
) : HttpRequest by origin
