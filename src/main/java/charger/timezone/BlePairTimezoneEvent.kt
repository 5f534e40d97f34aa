/*
 * Names the event reported when reading the charger time zone returns an error.
 */
package charger.timezone

import app.analytics.events2.CyraTra

internal object BlePairTimezoneEvent : CyraTra("ble_pair_bapi_timezone")
