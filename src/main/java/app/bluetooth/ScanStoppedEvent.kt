/*
 * Analytics label identifying the end of a BLE scan.
 */
package app.bluetooth

import app.analytics.events2.ChargerLabel

internal object ScanStoppedEvent : ChargerLabel(value = "ble_scan_stopped")
