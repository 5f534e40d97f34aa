/*
 * Client hook that runs a handler for each response in the receive pipeline's After phase. The
 * handler gets a context whose emit passes a replacement response on to later interceptors.
 */
package app.http.observer

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.util.pipeline.PipelineContext

internal object ResponseObserverPlugin :
    ClientHook<suspend (ResponseObserverPlugin.ResponseObserverContext, HttpResponse) -> Unit> {
    override fun install(client: HttpClient, handler: suspend (ResponseObserverContext, HttpResponse) -> Unit) {
        client.receivePipeline.intercept(HttpReceivePipeline.After) {
            handler(
                ResponseObserverContext(this),
                subject
            )
        }
    }

    class ResponseObserverContext(private val context: PipelineContext<HttpResponse, Unit>) {
        /**
         * proceedWith swaps the pipeline subject, so later stages see the given response; if the
         * handler never calls emit, the original subject continues.
         */
        suspend fun emit(response: HttpResponse): HttpResponse = context.proceedWith(response)
    }
}
