/*
 * Declares a shared ChargerLabel singleton constructed with the key "reset-charger".
 */
package analytics2

import app.analytics.events2.ChargerLabel

object ResetCharger : ChargerLabel("reset-charger")
