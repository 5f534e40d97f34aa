/*
 * Holds remote-config values as strings in a process-local map and converts them on read,
 * returning the caller's default when a key is missing or its text does not parse. The entry lists
 * pair each enum key string with its applyFromNextSession flag so callers can search them.
 * getValuesInPersistence reads a string set from a Preferences DataStore through KeysFlow and
 * splits each "key;value" entry; that result is never copied into the map here.
 */
package com.privorio.wallboxutils.remoteconfig

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class RemoteConfigRepository(
    private val context: Context,
    private val dataStore: DataStore<Preferences> = context.dataStore
) {


    /**
     * Starts empty and is filled only through putValues, so every getter returns its default until
     * values are put.
     */
    private val values = mutableMapOf<String, String>()

    fun getAppSettingEntries(): List<Pair<String, Boolean>> =
        AbTest.entries.map { it.value to it.applyFromNextSession }

    fun getFeatureEntries(): List<Pair<String, Boolean>> =
        FeatureFlag.entries.map { it.value to it.applyFromNextSession }

    fun getParameterEntries(): List<Pair<String, Boolean>> =
        RemoteConfigKey.entries.map { it.value to it.applyFromNextSession }
    fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
        val valueAsString = values[key] ?: return defaultValue
        return valueAsString.toBooleanStrictOrNull() ?: defaultValue
    }

    fun getFloatValue(key: String, defaultValue: Float): Float {
        val valueAsString = values[key] ?: return defaultValue
        return valueAsString.toFloatOrNull() ?: defaultValue
    }

    fun getLongValue(key: String, defaultValue: Long = 0L): Long {
        val valueAsString = values[key] ?: return defaultValue
        return valueAsString.toLongOrNull() ?: defaultValue
    }


    fun getStringValue(key: String): String {
        return values[key] ?: ""
    }

    /**
     * Returns the live mutable map under a read-only type, so later putValues calls are visible to
     * a caller still holding it.
     */
    fun getValues(): Map<String, String> {
        return values
    }


    suspend fun getValuesInPersistence(): Map<String, String> {
        // Takes only the first emission, the stored snapshot at call time, and then stops
        // collecting.
        return KeysFlow(dataStore.data).first().toValuesMap()
    }

    // Each stored entry has the form "key;value"
    private fun Set<String>.toValuesMap(): Map<String, String> {
        // Empty or "{}" entries are skipped, and every other entry needs a ";". Parts after a
        // second ";" are dropped, e.g. "a;b;c" gives "a" to "b". On duplicate keys, toMap keeps
        // the last one.
        return mapNotNull { remoteConfig ->
            if (remoteConfig.isEmpty() || remoteConfig == "{}") null
            else remoteConfig.split(";")
                .let { (key, value) -> key to value }
        }.toMap()
    }

    fun putValues(values: Map<String, String>) {
        this.values.putAll(values)
    }

    companion object {
        private val Context.dataStore by preferencesDataStore(name = "remoteConfigKey")

        private val remoteConfigKeySet = stringSetPreferencesKey("remoteConfigKey")
        private val remoteConfigKeyModifiedSet = stringSetPreferencesKey("remoteConfigKeyModified")
    }

    /**
     * Maps each Preferences emission to the string set stored under remoteConfigKeySet, emitting
     * an empty set when that key is absent.
     */
    class KeysFlow(private val upstream: Flow<Preferences>) : Flow<Set<String>> {
        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect(KeysFlowCollector(collector))
        }

        class KeysFlowCollector(private val downstream: FlowCollector<Set<String>>) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                downstream.emit(value[remoteConfigKeySet] ?: emptySet())
            }
        }
    }

}
