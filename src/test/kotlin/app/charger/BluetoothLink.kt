package app.charger

import androidx.test.core.app.ApplicationProvider
import app.charger13.ChargerProvider
import app.di.InjectingApplication
import app.start.AppStart
import bledevice.ChargerDevice
import charger.connection.ZalriNorRepository
import connection.ConnectionState
import connection.ConnectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import javax.inject.Provider

// The open charger's Bluetooth link to the device stand-in, for the jobs that run over Bluetooth.

/** The app's ChargerProvider, the one its component hands to every screen. */
internal fun chargerProvider(): ChargerProvider = singleton("getChargerProviderProvider") as ChargerProvider

/** The app's connection of the open charger (ZalriNorRepository), the one its component hands to every screen. */
private fun zalriNorRepository(): ZalriNorRepository = singleton("getZalriNorRepositoryProvider") as ZalriNorRepository

private fun singleton(provider: String): Any {
    val component = ApplicationProvider.getApplicationContext<InjectingApplication>().generatedComponent()
    return (component.javaClass.getMethod(provider).apply { isAccessible = true }.invoke(component) as Provider<*>).get()!!
}

/**
 * Connects the open charger over Bluetooth to [device] as the control screen's "use Bluetooth" does
 * (ZalriNorStateHandlerImpl): its connection so far ends, then it connects over Bluetooth, which finds the charger,
 * links to it and syncs it (the charger's connection handler); returns once the app counts it connected.
 */
internal fun connectOverBluetooth(device: ChargerDevice) {
    val provider = chargerProvider()
    assertTrue(AppStart.idleUntil { provider.currentCharger != null })
    AppStart.placeChargers(device)
    val connection = zalriNorRepository()
    var connected = false
    val job = CoroutineScope(Dispatchers.IO).launch {
        connection.disconnect(unsetDevice = false, origin = "CHARGER_STATE_HANDLER")
        connection.observeConnectionState().first { it.isDisconnected() }
        connection.connect(ConnectionType.BLUETOOTH, "CHARGER_STATE_HANDLER")
        connection.observeConnectionState().first { it == ConnectionState.Connected(ConnectionType.BLUETOOTH) }
        connected = true
    }
    try {
        assertTrue("linked ${device.linked}, received ${device.received}", AppStart.idleUntil(60_000) { connected })
    } finally {
        job.cancel()
    }
}
