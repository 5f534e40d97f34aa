/*
 * Declares a shared Screen singleton constructed with the key "battery-percentage".
 */
package analytics2

import app.analytics.events2.Screen

object BatteryPercentage : Screen("battery-percentage")
