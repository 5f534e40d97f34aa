/*
 * Names the event reported after the charger time zone is read successfully.
 */
package charger.timezone

import app.analytics.events2.ChargerLabel

internal object BlePairTimezoneSuccessEvent :
    ChargerLabel("ble_pair_bapi_timezone_success")
