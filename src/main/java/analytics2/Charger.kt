/*
 * Declares a shared ChargerString singleton constructed with the key "charger".
 */
package analytics2

import app.analytics.events2.ChargerString

object Charger : ChargerString("charger")
