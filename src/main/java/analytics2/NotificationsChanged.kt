/*
 * Declares NotificationsChanged as a singleton ChargerLabel keyed notifications-changed.
 */
package analytics2

import app.analytics.events2.ChargerLabel

internal object NotificationsChanged : ChargerLabel("notifications-changed")
