/*
 * Declares a shared ChargerString singleton constructed with the key "update-charger".
 */
package analytics2

import app.analytics.events2.ChargerString

object UpdateCharger : ChargerString("update-charger")
