/*
 * Joins Firebase Remote Config with the RemoteConfig store that holds override values. On
 * construction it seeds the overrides with defaults taken from the allowedCountries keys.
 * saveValues then chooses which map to persist: release builds always keep those defaults. Debug
 * builds prefer local JSON merged over the active Firebase values, then the persisted values, then
 * the defaults. fetchAndActivate applies fetch settings, starts a fetch, and calls back once the
 * task completes.
 */
package app.remoteconfig2

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privorio.PrivorioInfo
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import logging.LogHelper
import java.util.concurrent.TimeUnit
import com.privorio.wallboxutils.remoteconfig.allowedCountries

class RemoteConfigManager(
    private val remoteConfig: FirebaseRemoteConfig,
    private val remoteManager: RemoteConfig
) {

    /**
     * Uses the default Firebase Remote Config instance.
     */
    constructor(remoteManager: RemoteConfig) : this(Firebase.remoteConfig, remoteManager)

    init {
        // Seeds the overrides before any fetch, using whatever values the Remote Config instance
        // holds at construction time.
        remoteManager.replaceOverrides(defaultValues())
    }

    private companion object {
        /**
         * 12 hours is 43200 seconds for release builds, and 1 hour is 3600 seconds for debug
         * builds.
         */
        private val RELEASE_FETCH_INTERVAL = TimeUnit.HOURS.toSeconds(12L)
        private val DEBUG_FETCH_INTERVAL = TimeUnit.HOURS.toSeconds(1L)
    }

    /**
     * Null or unparsable local JSON leaves fromLocal null, so a debug build falls back to the
     * persisted values when they are non-empty, and to the defaults otherwise.
     */
    suspend fun saveValues(remoteConfigLocal: String?) {
        val fromAutomation = defaultValues()
        val fetchedRemote = remoteManager.getPersistedValues()
        val fromLocal = remoteConfigLocal?.let { json ->
            val map = try {
                Gson().fromJson<Map<String, String>>(
                    json,
                    StringMapTypeToken().type
                )
            } catch (e: Exception) {
                // Only the exception's cause is logged, not the exception itself.
                LogHelper.warning("${e.cause}")
                null
            }
            map?.let { mergeLocalValues(it) }
        }
        val toStore = when {
            !PrivorioInfo.isDebugBuild -> fromAutomation // release builds ignore local and fetched values
            fromLocal != null -> fromLocal
            else -> fetchedRemote.takeIf { it.isNotEmpty() } ?: fromAutomation
        }
        remoteManager.putKnownOverrides(toStore)
    }

    /**
     * Keys come from the active Firebase values, and local entries replace them key by key. For
     * example, Firebase {a:1, b:2} with local {b:9, c:3} gives {a:1, b:9}: c is dropped.
     */
    private fun mergeLocalValues(remoteConfigFromLocal: Map<String, String>) = remoteConfig
        .all
        .mapValues { (k: String, v: FirebaseRemoteConfigValue) ->
            remoteConfigFromLocal[k] ?: v.asString()
        }

    /**
     * Only allowedCountries keys are included, and a key that Firebase lacks maps to an empty
     * string.
     */
    private fun defaultValues() = remoteManager.allowedCountries
        .toList()
        .associateWith { key: String -> remoteConfig.all[key]?.asString().orEmpty() }

    fun fetchAndActivate(onValuesActivated: () -> Unit) {
        val settings = remoteConfigSettings { applySettings() }
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener { onActivationComplete(onValuesActivated, it) }
    }

    private fun FirebaseRemoteConfigSettings.Builder.applySettings() {
        // Debug builds may fetch every hour, release builds every 12 hours, and each fetch times
        // out after 5 seconds.
        minimumFetchIntervalInSeconds = if (PrivorioInfo.isDebugBuild) DEBUG_FETCH_INTERVAL else RELEASE_FETCH_INTERVAL
        fetchTimeoutInSeconds = 5L
    }

    private fun onActivationComplete(
        onValuesActivated: () -> Unit,
        task: Task<*>
    ) {
        // The callback runs whether the fetch succeeded or failed, since the task's result is not
        // inspected.
        onValuesActivated()
    }

    /**
     * Subclassing TypeToken keeps the Map<String, String> type for Gson's generic deserialization.
     */
    private class StringMapTypeToken : TypeToken<Map<String, String>>()
}
