package app.features

import app.charger2.ChargerFacade
import app.di6.ChargerProviders
import app.injection.ChargersProvider
import app.payments.LoggedInApp
import app.result.OperationResult
import app.start.AppStart
import app.sync3.SyncState
import bledevice.ChargerDevice
import cloudstub.CloudStub
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privorio.ConnectionChannel
import privorio.bluetooth.ChargerBtDevice
import sdk.core.ChargerSdk

/** The charger's features that ChargerFeatures builds, through the facade the app opens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChargerFeaturesTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(user, 20001, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * Logs in, opens charger 20001 as the app does (ChargerQueryService.getVelteLio: its ChargerConnector has
     * ChargerComponentFactory build the facade), links the phone to [device] and connects the charger over
     * Bluetooth as ZalriNorDataSource.connect does. A Bluetooth connection ends by marking the sync controller
     * synced on that data source (ConnectionSession); the flow that runs it is not in the build, so it is done here.
     */
    private fun openOverBluetooth(device: ChargerDevice): ChargerFacade {
        LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val chargers = ChargerProviders.provideSdkSolveLia(ChargerSdk)
        val facade = runBlocking { chargers.getChargers(); chargers.getVelteLio(20001) }.getOrThrow()
        AppStart.placeChargers(device)
        val bluetooth = ChargersProvider.provideBleDeviceController()
        var found: ChargerBtDevice? = null
        bluetooth.startScan(onScanning = { if (it.name == device.name) found = it }, onScanFinished = {})
        assertTrue(AppStart.idleUntil { found != null })
        bluetooth.stopScan()
        var linked: OperationResult<*, *>? = null
        bluetooth.connect(found!!, onConnect = { linked = it }, onDisconnect = {})
        assertTrue(AppStart.idleUntil { linked != null })
        facade.setChargerConnectedBy(facade.timestamp, ConnectionChannel.BLUETOOTH, facade.soldeLor, facade.serialNumber)
        ChargerSdk.requireSdkCore().syncManager.run {
            setConnectedDataSource(facade.getConnectedDataSource())
            updateStatus(SyncState.Synced)
        }
        return facade
    }

    @Test
    fun `the Wi-Fi networks the charger sees are listed, and the one it joins is the one it then reports`() {
        val device = ChargerDevice(20001)
        val charger = openOverBluetooth(device)
        assertEquals(listOf("Home", "Cafe"), runBlocking { charger.getSavedNetworks() }.getOrThrow().map { it.ssid })
        // A wrong password: the charger answers that it did not join, which the feature reports as a failure.
        assertTrue(runBlocking { charger.connectWifi("Home", "guess") } is OperationResult.Failure)
        assertNull(device.wifiSsid)
        assertEquals(OperationResult.success(Unit), runBlocking { charger.connectWifi("Home", "home-pass") })
        assertEquals("Home", device.wifiSsid)
        assertEquals("Home", runBlocking { charger.getNetworkInfo() }.getOrThrow()?.ssid)
    }
}
