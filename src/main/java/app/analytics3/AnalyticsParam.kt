/*
 * Holds one analytics key with an optional string value. The secondary constructors convert
 * numbers and booleans with toString and dates through DateFormatter, so every param stores text.
 * Equality and hashing use key and value together, and a null value hashes as 0.
 */
package app.analytics3

import dates.DateFormatter
import java.util.Date

/**
 * Represents an analytics parameter
 * @property key the param key
 * @property value the param value in a string format
 */
open class AnalyticsParam(
    val key: String,
    val value: String?
) {

    constructor(key: String, value: Number) : this(key, value.toString())

    constructor(key: String, value: Boolean) : this(key, value.toString())

    constructor(key: String, value: Date) : this(
        key,
        DateFormatter.format(value)
    )

    fun isNullValue(): Boolean {
        return value == null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsParam) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Fixes the key to KEY, so only the user id varies between instances.
     */
    @Deprecated("")
    class UserIdParam(userId: String?) : AnalyticsParam(KEY, userId) {

        companion object {
            const val KEY = "user_id"
        }
    }
}
