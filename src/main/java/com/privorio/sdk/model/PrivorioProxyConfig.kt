/*
 * Holds a proxy setting as a mode with an optional host and port. The companion factories build
 * one config per mode, and the mode enum maps a stored integer back to a mode.
 */
package com.privorio.sdk.model

data class PrivorioProxyConfig(
    val mode: Mode = Mode.NONE,
    val hostName: String? = null,
    val port: Int? = null,
) {
    companion object {
        fun createNone() = PrivorioProxyConfig(Mode.NONE, null, null)

        /**
         * Automatic mode takes only a host, so its port stays null.
         */
        fun createAutomatic(
            hostName: String,
        ) = PrivorioProxyConfig(Mode.AUTOMATIC, hostName)

        fun createManual(
            hostName: String,
            port: Int?,
        ) = PrivorioProxyConfig(Mode.MANUAL, hostName, port)
    }

    enum class Mode(val type: Int) {
        NONE(0), AUTOMATIC(1), MANUAL(2);

        companion object {
            // Falls back to NONE when the value is null or matches no mode.
            internal fun fromType(value: Int?) =
                entries.firstOrNull {
                    // The null check stops a null value from matching any mode, so fromType(2)
                    // gives MANUAL while fromType(5) or fromType(null) gives NONE.
                    value != null && it.type == value
                } ?: NONE
        }
    }
}
