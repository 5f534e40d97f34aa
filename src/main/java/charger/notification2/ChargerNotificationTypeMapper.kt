/*
 * Converts between the enum and its string both ways; unknown strings throw as in fromValue.
 */
package charger.notification2

class ChargerNotificationTypeMapper {
    fun toValue(type: ChargerNotificationType): String = type.value

    fun fromValue(value: String): ChargerNotificationType = ChargerNotificationType.fromValue(value)
}
