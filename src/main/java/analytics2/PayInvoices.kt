/*
 * Declares PayInvoices as a singleton ChargerString keyed payinvoices.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object PayInvoices : ChargerString("payinvoices")
