/*
 * Meter states, each with a camelCase string value, unlike the snake_case values of
 * ConnectionStatus.
 */
package app.analytics.events2

enum class MeterStatus(val value: String) {
    UNAVAILABLE("unavailable"),
    DISABLED("disabled"),
    ENABLED_AND_WORKING("enabledAndWorking"),
    ENABLED_BUT_NOT_FOUND("enabledButNotFound"),
    ENABLED_BUT_DIFFERENT_SN("enabledButDifferentSn"),
    ENABLED_BUT_COMMUNICATION_ERROR("enabledButCommunicationError"),
    UNKNOWN("unknown");
}
