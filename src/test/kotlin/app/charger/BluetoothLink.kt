package app.charger

import androidx.test.core.app.ApplicationProvider
import app.charger13.ChargerProvider
import app.di.InjectingApplication
import app.injection.ChargersProvider
import app.result.OperationResult
import app.start.AppStart
import app.sync3.SyncState
import bledevice.ChargerDevice
import org.junit.Assert.assertTrue
import privorio.ConnectionChannel
import privorio.bluetooth.ChargerBtDevice
import sdk.core.ChargerSdk
import javax.inject.Provider

// The open charger's Bluetooth link to the device stand-in, for the jobs that run over Bluetooth.

/** The app's ChargerProvider, the one its component hands to every screen. */
internal fun chargerProvider(): ChargerProvider {
    val component = ApplicationProvider.getApplicationContext<InjectingApplication>().generatedComponent()
    val provider = component.javaClass.getMethod("getChargerProviderProvider").apply { isAccessible = true }.invoke(component)
    return (provider as Provider<*>).get() as ChargerProvider
}

/**
 * Links the phone to [device] and connects the open charger over Bluetooth as ZalriNorDataSource.connect does; the
 * flow that then syncs it is not in the build, so the sync controller is marked synced as ConnectionSession does.
 */
internal fun connectOverBluetooth(device: ChargerDevice) {
    val provider = chargerProvider()
    assertTrue(AppStart.idleUntil { provider.currentCharger != null })
    val charger = provider.currentCharger!!
    AppStart.placeChargers(device)
    val bluetooth = ChargersProvider.provideBleDeviceController()
    var found: ChargerBtDevice? = null
    bluetooth.startScan(onScanning = { if (it.name == device.name) found = it }, onScanFinished = {})
    assertTrue(AppStart.idleUntil { found != null })
    bluetooth.stopScan()
    var linked: OperationResult<*, *>? = null
    bluetooth.connect(found!!, onConnect = { linked = it }, onDisconnect = {})
    assertTrue(AppStart.idleUntil { linked != null })
    charger.setChargerConnectedBy(charger.timestamp, ConnectionChannel.BLUETOOTH, charger.soldeLor, charger.serialNumber)
    ChargerSdk.requireSdkCore().syncManager.run {
        setConnectedDataSource(charger.getConnectedDataSource())
        updateStatus(SyncState.Synced)
    }
}
