/*
 * Declares PayMethod as a singleton ChargerString keyed paymethod.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object PayMethod : ChargerString("paymethod")
