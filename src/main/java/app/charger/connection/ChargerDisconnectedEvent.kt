/*
 * Analytics event charger-disconnected, tracked when waiting listeners see a disconnect.
 */
package app.charger.connection

import app.analytics.events2.ChargerLabel

object ChargerDisconnectedEvent : ChargerLabel("charger-disconnected")
