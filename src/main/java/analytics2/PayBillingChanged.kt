/*
 * Declares PayBillingChanged as a singleton ChargerLabel keyed paybilling-changed.
 */
package analytics2

import app.analytics.events2.ChargerLabel

internal object PayBillingChanged : ChargerLabel("paybilling-changed")
