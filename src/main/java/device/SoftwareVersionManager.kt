/*
 * Keeps a map from name to version string, stored as one JSON text under a single preference key
 * through WorkRunner. Reads parse the whole map each time and writes save the whole map again.
 * saveVersion therefore depends on getVersions to keep the other entries.
 */
package device

import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.support.toJsonString
import com.google.gson.Gson
import java.lang.reflect.Type
import logging.LogHelper

class SoftwareVersionManager(private val sharedPrefsManager: WorkRunner) {

    companion object {
        private const val SOFTWARE_VERSION_KEY = "software_solvefen_version"
    }

    fun getVersions(): HashMap<String, String> {
        val versionsString = sharedPrefsManager.getDefault(SOFTWARE_VERSION_KEY, "").value
        val gson = Gson()
        val type: Type = object : com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.type
        // A parse failure is logged, and any null result becomes an empty map, so callers always
        // receive a mutable map.
        val versions: HashMap<String, String>? = try {
            gson.fromJson(versionsString ?: "", type)
        } catch (e: Exception) {
            LogHelper.warning(e.cause.toString())
            null
        }
        return versions ?: hashMapOf()
    }

    fun saveVersion(soldeLorName: String, version: String) {
        val versions = this.getVersions()
        // An existing entry with the same name is replaced.
        versions[soldeLorName] = version
        sharedPrefsManager.putDefault(SOFTWARE_VERSION_KEY, Gson().toJsonString(versions))
    }
}
