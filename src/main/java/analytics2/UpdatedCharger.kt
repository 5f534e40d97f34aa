/*
 * Declares a shared ChargerLabel singleton constructed with the key "updated-charger".
 */
package analytics2

import app.analytics.events2.ChargerLabel

object UpdatedCharger : ChargerLabel("updated-charger")
