package privorio

/**
 * Represents the proxy configuration of a privorio
 */
class ProxyConfig (
    val mode: ProxyMode = ProxyMode.NONE,
    val hostName: String? = null,
    val port: Int? = null,
) {

    /**
     * fromType reads these integer codes back, so changing a type value changes which mode a
     * stored code maps to.
     */
    enum class ProxyMode(val type: Int) {
        NONE(type = 0),
        AUTOMATIC(type = 1),
        MANUAL(type = 2);

        companion object {

            /**
             * Returns the [ProxyMode] with the given type value, or [NONE] if none matches.
             */
            fun fromType(value: Int?): ProxyMode {
                // A null or unrecognised code falls back to NONE rather than failing. For example,
                // 5 or null both give NONE, and 2 gives MANUAL.
                return entries
                    .firstOrNull { type -> value != null && type.type == value } ?: NONE
            }
        }

    }

    /**
     * All three fields must match. Configs with the same mode but a different host or port are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyConfig) return false

        if (mode != other.mode) return false
        if (hostName != other.hostName) return false
        if (port != other.port) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + (hostName?.hashCode() ?: 0)
        result = 31 * result + (port?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivorioProxyConfig(mode=$mode, hostName=$hostName, port=$port)"
    }

    companion object {

        /**
         * Creates a proxy configuration with no proxy.
         */
        fun createNone(): ProxyConfig {
            return ProxyConfig(mode = ProxyMode.NONE)
        }

        /**
         * Creates a proxy configuration with an automatic proxy.
         */
        fun createAutomatic(hostName: String): ProxyConfig {
            return ProxyConfig(mode = ProxyMode.AUTOMATIC, hostName = hostName)
        }

        /**
         * Creates a proxy configuration with a manual proxy.
         */
        fun createManual(hostName: String, port: Int?): ProxyConfig {
            // The port may stay null even in MANUAL mode. AUTOMATIC and NONE never set a port.
            return ProxyConfig(mode = ProxyMode.MANUAL, hostName = hostName, port = port)
        }
    }
}
