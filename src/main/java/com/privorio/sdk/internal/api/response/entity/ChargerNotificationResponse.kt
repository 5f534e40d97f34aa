/*
 * Carries one notification parsed from JSON, a warning type and a detection time in seconds UTC,
 * with equality, hashing and text built from both fields.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

class ChargerNotificationResponse {
    @SerializedName("type")
    var type:SecurityWarningType? = null
        private set

    /**
     * Stays 0 when "detected_at" is absent, and the private setter leaves Gson's reflection as the
     * only writer.
     */
    @SerializedName("detected_at")
    var timestampInSecondsUTC = 0L
        private set

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ChargerNotificationResponse) {
            return false
        }
        // Two instances are equal only when both the type, possibly null, and the timestamp match.
        return !(type != other.type ||
                timestampInSecondsUTC != other.timestampInSecondsUTC)
    }

    override fun hashCode(): Int {
        var result = (type?.hashCode() ?: 0)
        result = 31 * result + timestampInSecondsUTC.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargerNotificationResponse(type=$type, timestampInSecondsUTC=$timestampInSecondsUTC)"
    }
}
