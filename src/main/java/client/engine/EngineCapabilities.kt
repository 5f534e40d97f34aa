/*
 * Declares a typed attribute key for a map of engine capabilities, and a private default set
 * holding only the timeout capability.
 */
package client.engine

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeoutCapability
import kotlin.reflect.typeOf

/**
 * Attribute key for the capabilities of an engine.
 */
public val engineCapabilities: io.ktor.util.AttributeKey<Map<Capability<*>, Any>> =
    io.ktor.util.AttributeKey(
        "EngineCapabilities",
        io.ktor.util.reflect.TypeInfo(
            Map::class,
            try {
                typeOf<Map<Capability<*>, Any>>()
            } catch (e: Throwable) {
                // If building the full type fails, the type info falls back to null and keeps only
                // Map::class.
                null
            }
        )
    )


/**
 * Default set of capabilities.
 */
private val engineCapabilityKeys: Set<HttpClientEngineCapability<*>> = setOf(HttpTimeoutCapability)
