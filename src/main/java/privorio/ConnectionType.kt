/*
 * Maps integer connection codes to network kinds and their short text labels.
 */
package privorio

enum class ConnectionType(val type: Int) {
    ETHERNET(0),
    WIFI(1),
    MOBILE(2);

    override fun toString(): String = when (fromType(type)) {
        ETHERNET -> "eth"
        WIFI -> "wifi"
        MOBILE -> "mobile"
        null -> ""
    }

    companion object {
        /**
         * Returns null for a null value or for an integer that matches no entry.
         */
        fun fromType(value: Int?): ConnectionType? =
            entries.find { value != null && it.type == value }
    }
}
