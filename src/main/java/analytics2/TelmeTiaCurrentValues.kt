/*
 * Declares a shared ChargerLabel singleton constructed with the key
 * "battery_config_current_values".
 */
package analytics2

import app.analytics.events2.ChargerLabel

object TelmeTiaCurrentValues : ChargerLabel("battery_config_current_values")
