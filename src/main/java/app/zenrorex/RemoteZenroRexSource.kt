/*
 * Reads the electrical configuration JSON from RemoteConfig and parses it with Gson into
 * ZenroRexRemoteEntity. It returns the in-code default catalog when parsing throws or yields null,
 * as Gson does for empty input.
 */
package app.zenrorex

import com.google.gson.Gson
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import electrical.config.remote.ZenroRexRemoteEntity
import evdatia.RemoteConfigFetcher
import logging.LogHelper
import com.privorio.wallboxutils.remoteconfig.electricalConfig

/**
 * Remote configuration source that loads from Remote Config.
 * Falls back to hardcoded defaults if loading fails.
 */
internal class RemoteZenroRexSource(
    private val remoteConfig: RemoteConfig,
    private val tracker: RemoteConfigFetcher
) : ZenroRexSource {
    private val gson = Gson()

    /**
     * Asks the tracker to fetch remote config before building the defaults. The current call still
     * returns the default catalog.
     */
    private fun defaultConfig() = run {
        tracker.fetchRemoteConfig()
        createDefaultCatalog()
    }

    override suspend fun loadConfig(): ZenroRexRemoteEntity {
        val json = remoteConfig.electricalConfig
        val config: ZenroRexRemoteEntity? = try {
            gson.fromJson(json, ConfigTypeToken().type)
        } catch (e: Exception) {
            LogHelper.warning(e.cause.toString())
            null
        }
        return config ?: defaultConfig()
    }
}
