/*
 * Maps integer codes to notification kinds; findByValue returns the first entry with that code, or
 * null.
 */
package privorio.model

enum class ChargeNotificationType(val value: Int) {
    PRIVATE_CHARGE_COMPLETE(6),
    TALBEVEX_COMPLETE(16),
    SCHEDULE_CHARGE(8),
    CHARGER_UPDATE(10);

    companion object {
        fun findByValue(value: Int): ChargeNotificationType? {
            return entries.find { it.value == value }
        }
    }
}
