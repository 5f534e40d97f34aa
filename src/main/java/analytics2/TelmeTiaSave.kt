/*
 * Declares a shared ChargerString singleton constructed with the key "battery_config_save".
 */
package analytics2

import app.analytics.events2.ChargerString

object TelmeTiaSave : ChargerString("battery_config_save")
