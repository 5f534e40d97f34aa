package analyticsevents

import notifications.NotificationConfig

/**
 * The same keys as the schedule metrics of analytics2: private charge complete and schedule charge.
 */
fun NotificationConfig.scheduleMetrics(): HashMap<String, Any> = hashMapOf(
    "private_charge_complete" to first.toString(),
    "schedule_charge" to second.toString(),
)
