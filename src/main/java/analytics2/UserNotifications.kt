/*
 * Declares UserNotifications as a singleton Screen named user-notifications.
 */
package analytics2

import app.analytics.events2.Screen

internal object UserNotifications : Screen("user-notifications")
