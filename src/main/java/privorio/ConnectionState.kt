package privorio

enum class ConnectionState(val value: Int) {
    NotConnected(value = 0),
    Connected(value = 1);

    companion object {

        /**
         * Returns the [ConnectionState] with the given value, or null if none matches.
         */
        fun fromValue(value: Int?): ConnectionState? {
            // A null or unknown value gives null, unlike ProxyMode.fromType, which falls back to
            // NONE.
            return entries.firstOrNull { entry -> value != null && entry.value == value }
        }
    }
}
