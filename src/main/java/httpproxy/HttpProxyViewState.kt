/*
 * Holds the editable proxy form: an on/off status, an optional mode and two text fields, each with
 * its own optional error. The defaults describe a disabled proxy with empty fields.
 */
package httpproxy

import app.util5.empty

data class HttpProxyViewState(
    val proxyStatus: ProxyStatus = ProxyStatus.OFF,
    val proxyMode: ProxyMode? = null,
    val hostname: ConfigField = ConfigField(),
    val port: ConfigField = ConfigField()
) {
    enum class ProxyStatus {
        OFF,
        ON;

        fun isDisabled(): Boolean = this == OFF

        fun isEnabled(): Boolean = this == ON
    }

    enum class ProxyMode { MANUAL, AUTOMATIC }

    data class ConfigField(
        val value: String = String.empty(),
        val error: FieldError? = null
    ) {
        interface FieldError {
            data object EmptyField : FieldError
        }
    }
}
