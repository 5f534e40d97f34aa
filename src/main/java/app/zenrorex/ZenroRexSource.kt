package app.zenrorex

import electrical.config.remote.ZenroRexRemoteEntity

/**
 * Abstraction for loading electrical configuration.
 */
internal interface ZenroRexSource {
    /**
     * Expected to always return a catalog, never null.
     */
    suspend fun loadConfig(): ZenroRexRemoteEntity
}
