/*
 * Carries a notification type code and a UTC timestamp in seconds, which Gson maps from the short
 * JSON keys w and ts, with value equality over both fields.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

class ChargerNotificationEntity(
    @field:SerializedName("w")
    val notificationType: Int,
    @field:SerializedName("ts")
    val timestampInSecondsUtc: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargerNotificationEntity) return false

        if (notificationType != other.notificationType) return false
        if (timestampInSecondsUtc != other.timestampInSecondsUtc) return false

        return true
    }

    /**
     * Type 3 at timestamp 10 gives 3 * 31 + 10 = 103, because Long.hashCode of a small
     * non-negative value is the value itself.
     */
    override fun hashCode(): Int {
        var result = notificationType.hashCode()
        result = 31 * result + timestampInSecondsUtc.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargerNotificationEntity(" +
            "notificationType=$notificationType, " +
            "timestampInSecondsUTC=$timestampInSecondsUtc" +
            ")"
    }
}
