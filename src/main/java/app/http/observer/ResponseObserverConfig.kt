/*
 * Holds an optional call filter and a suspend response handler; onResponse replaces the handler,
 * which by default does nothing.
 */
package app.http.observer

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse

class ResponseObserverConfig() {
    var filter: ((HttpClientCall) -> Boolean)? = null
    var responseHandler: suspend (HttpResponse) -> Unit = {}

    fun onResponse(block: suspend (HttpResponse) -> Unit) {
        responseHandler = block
    }
}
