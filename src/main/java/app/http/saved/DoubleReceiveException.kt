/*
 * Exception for a call whose response was already received; its message includes the call.
 */
package app.http.saved

import io.ktor.client.call.HttpClientCall

class DoubleReceiveException(call: HttpClientCall) : IllegalStateException() {
    override val message: String = "Response already received: $call"
}
