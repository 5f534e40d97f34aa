/*
 * Charger connection states, each carrying a lowercase snake_case string as its reported value.
 */
package app.analytics.events2

enum class ConnectionStatus(val value: String) {
    NOT_ACTIVATED("not_activated"),
    NOT_CONFIGURED("not_configured"),
    CONNECTION_ACCEPTED("connection_accepted"),
    CONNECTION_ERROR("connection_error"),
    CONNECTION_REJECTED("connection_rejected"),
    ACTIVATED("activated"),
    INVALID_CERTIFICATE("invalid_certificate"),
    UNKNOWN("unknown")
}
