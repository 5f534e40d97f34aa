/*
 * Declares a shared ChargerString singleton constructed with the key "paybilling".
 */
package analytics2

import app.analytics.events2.ChargerString

object PayBilling : ChargerString("paybilling")
