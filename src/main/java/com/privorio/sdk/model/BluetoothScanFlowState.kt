/*
 * Scan results as a sealed hierarchy: one device per ScannedDevice, or the whole list in
 * ScanFinished.
 */
package com.privorio.sdk.model

sealed class BluetoothScanFlowState {
    class ScannedDevice(val device: PrivorioBluetoothDevice) : BluetoothScanFlowState()
    class ScanFinished(val devices: List<PrivorioBluetoothDevice>) : BluetoothScanFlowState()
}
