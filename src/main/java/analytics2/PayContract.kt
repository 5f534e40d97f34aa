/*
 * Declares PayContract as a singleton ChargerString keyed paycontract.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object PayContract : ChargerString("paycontract")
