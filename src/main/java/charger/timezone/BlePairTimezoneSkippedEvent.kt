/*
 * Names the event reported when time zone reading is skipped as unusable.
 */
package charger.timezone

import app.analytics.events2.ChargerLabel

internal object BlePairTimezoneSkippedEvent :
    ChargerLabel("ble_pair_bapi_timezone_skipped")
