/*
 * Builds one Ktor HttpClient at construction and exposes it as client. configureClient installs
 * the plugins: a fixed user agent, default request settings with the base URL, a Partner header
 * and a JSON content type, optional full logging, JSON content negotiation from
 * installContentNegotiation, and 30 second timeouts.
 */
package app.network5

import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/**
 * Custom http client to build and configure ktor http client.
 */
class HttpClientFactory(
    baseUrl: String,
    partner: String,
    userAgent: String,
    isLoggingEnabled: Boolean
) {

    val client: HttpClient = HttpClient {
        configureClient(isLoggingEnabled, userAgent, baseUrl, partner)
    }

    private fun HttpClientConfig<*>.configureClient(
        isLoggingEnabled: Boolean,
        userAgent: String,
        baseUrl: String,
        partner: String
    ) {

        install(UserAgent) { configureUserAgent(userAgent) }
        defaultRequest { configureDefaultRequest(baseUrl, partner) }

        // Logging is installed only when enabled; otherwise requests and responses are not logged.
        if (isLoggingEnabled) {
            install(Logging) { configureLogging() }
        }
        installContentNegotiation(this)

        install(HttpTimeout) { configureTimeouts() }
    }

    private fun UserAgentConfig.configureUserAgent(value: String) {
        agent = value
    }

    private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest(
        baseUrl: String,
        partner: String
    ) {
        // Relative request paths resolve against baseUrl, and the Partner header and JSON content
        // type are added to each request.
        url(baseUrl)
        header("Partner", partner)
        contentType(ContentType.Application.Json)
    }

    private fun LoggingConfig.configureLogging() {
        logger = Logger.ANDROID
        level = LogLevel.ALL
        // Logs requests and responses in full, headers and bodies included, but masks the
        // Authorization header's value.
        sanitizeHeader { header -> isAuthHeader(header) }
    }

    private fun isAuthHeader(header: String): Boolean {
        return header == HttpHeaders.Authorization
    }

    /**
     * The same 30000 ms limit applies to the whole request, to opening the connection and to
     * silence between socket packets.
     */
    private fun HttpTimeoutConfig.configureTimeouts() {
        requestTimeoutMillis = TIMEOUT_MILLIS
        connectTimeoutMillis = TIMEOUT_MILLIS
        socketTimeoutMillis = TIMEOUT_MILLIS
    }

    private companion object {
        private const val TIMEOUT_MILLIS = 30_000L
    }
}
