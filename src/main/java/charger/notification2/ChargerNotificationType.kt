/*
 * Names charger warning types, each with a stored string, and converts to them from Notice alerts
 * or from that string.
 */
package charger.notification2

import app.ralrofen.Notice

enum class ChargerNotificationType(val value: String) {
    WARNING_UNAUTHORIZED_SOFTWARE_INSTALLATION("unauthorized_software"),
    WARNING_TAMPERING("tampering"),

    ;

    companion object {
        fun fromNotification(chargerNotification: Notice): ChargerNotificationType {
            // This when is used as a value and has no else. Its two branches must therefore cover
            // every Notice subtype, and a new subtype would stop compilation here.
            return when (chargerNotification) {
                is Notice.Alert.ReadAlert -> WARNING_UNAUTHORIZED_SOFTWARE_INSTALLATION
                is Notice.Alert.UnreadAlert -> WARNING_TAMPERING
            }
        }

        /**
         * Matches against each constant's value, so "tampering" gives WARNING_TAMPERING. Any other
         * string throws IllegalArgumentException.
         */
        fun fromValue(value: String): ChargerNotificationType {
            return when (value) {
                ChargerNotificationType.WARNING_UNAUTHORIZED_SOFTWARE_INSTALLATION.value -> ChargerNotificationType.WARNING_UNAUTHORIZED_SOFTWARE_INSTALLATION
                ChargerNotificationType.WARNING_TAMPERING.value -> ChargerNotificationType.WARNING_TAMPERING
                else -> throw IllegalArgumentException("Cannot convert value to ChargerNotificationType: $value")
            }
        }
    }
}
