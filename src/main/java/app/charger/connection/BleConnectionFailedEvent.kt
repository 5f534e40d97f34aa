/*
 * Analytics event ble_connection_failed, sent as the Bluetooth-specific failure trace.
 */
package app.charger.connection

import app.analytics.events2.CyraTra

object BleConnectionFailedEvent : CyraTra("ble_connection_failed")
