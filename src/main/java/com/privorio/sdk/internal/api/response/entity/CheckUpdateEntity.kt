/*
 * Holds the result of an update check: whether an update exists, the current and latest version
 * strings and a file name, all set only by Gson.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class CheckUpdateEntity {
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("updateAvailable")
    var updateAvailable = false
        private set

    /**
     * This property and the two below are lateinit, so any of them missing from the JSON makes
     * equals, hashCode or toString throw on access.
     */
    @SerializedName("currentVersion")
    lateinit var currentVersion: String
        private set

    @SerializedName("latestVersion")
    lateinit var latestVersion: String
        private set

    @SerializedName("fileName")
    lateinit var fileName: String
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CheckUpdateEntity) {
            return false
        }
        // Equality requires all four fields to match, and version strings are compared exactly, so
        // "1.0" and "1.0.0" differ.
        return !(updateAvailable != other.updateAvailable ||
                currentVersion != other.currentVersion ||
                latestVersion != other.latestVersion ||
                fileName != other.fileName)
    }

    /**
     * Each step multiplies the running value by 31 before adding the next field's hash, with Int
     * overflow wrapping, so field order changes the result.
     */
    override fun hashCode(): Int {
        var result = updateAvailable.hashCode()
        result = 31 * result + currentVersion.hashCode()
        result = 31 * result + latestVersion.hashCode()
        result = 31 * result + fileName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckUpdateEntity(updateAvailable=$updateAvailable, currentVersion=$currentVersion, latestVersion=$latestVersion, fileName=$fileName)"
    }
}
