/*
 * Adds JSON body conversion to a Ktor client config using a kotlinx Json instance.
 */
package app.network5

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Installs content negotiation with JSON serialization into the given client config.
 */
fun installContentNegotiation(config: HttpClientConfig<*>) {
    config.install(ContentNegotiation) { configureContentNegotiation() }
}

private fun ContentNegotiationConfig.configureContentNegotiation() {
    json(configureJson())
}

/**
 * Parsing stays strict on syntax, skips fields the models lack, and replaces nulls or unknown enum
 * values with property defaults where possible.
 */
private fun configureJson() = Json {
    isLenient = false
    ignoreUnknownKeys = true
    coerceInputValues = true
}
