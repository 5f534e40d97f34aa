package notifications

/**
 * Whether each notification kind is on: first is private charge complete, second schedule charge,
 * third charger update.
 */
data class NotificationConfig(
    val first: Boolean,
    val second: Boolean,
    val third: Boolean,
)
