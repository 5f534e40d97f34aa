/*
 * Analytics event ble_connection_established, tracked when a Bluetooth connection succeeds.
 */
package app.charger.connection

import app.analytics.events2.ChargerLabel

object BleConnectionEstablishedEvent : ChargerLabel("ble_connection_established")
