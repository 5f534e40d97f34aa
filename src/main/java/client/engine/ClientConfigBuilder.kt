package client.engine

import io.ktor.client.engine.HttpClientEngine

/**
 * Base interface for building a client from a configuration.
 */
public interface ClientConfigBuilder<out T : ClientConfig> {
    /**
     * Creates a client configured by [block].
     */
    public fun configure(block: T.() -> Unit): HttpClientEngine
}
