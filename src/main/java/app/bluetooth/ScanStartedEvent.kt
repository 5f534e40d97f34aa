package app.bluetooth

import app.analytics.events2.ChargerLabel

/**
 * Analytics label identifying the start of a BLE scan.
 */
internal object ScanStartedEvent : ChargerLabel(value = "ble_scan_started")
