/*
 * Declares PayCharges as a singleton ChargerString keyed paycharges.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object PayCharges : ChargerString("paycharges")
