package app.ble

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth4.EvnoRelInfo
import app.datetime.DateUtils
import app.di.config.BapiAnalytics
import app.di2.AppServices
import app.errors.CommonErrorMapper
import app.injection.ChargersProvider
import app.pin.PinResponseMapper
import bluetooth.pin.data.EvnoRelFeatureBluetoothDataSource
import app.result.OperationResult
import app.start.AppStart
import bledevice.ChargerDevice
import charger.status3.Payload
import cloudstub.CloudStub
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privorio.bluetooth.ChargerBtDevice

/** The Bluetooth jobs, from the app's start, with a charger stand-in near the phone. */
@RunWith(RobolectricTestRunner::class)
class BluetoothChargerTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Scans with the app's Bluetooth client until [charger] is found, then connects to it. */
    private fun connect(charger: ChargerDevice): ChargerBtDevice {
        AppStart.launch()
        AppStart.placeChargers(charger)
        val bluetooth = ChargersProvider.provideBleDeviceController()
        var found: ChargerBtDevice? = null
        bluetooth.startScan(onScanning = { if (it.name == charger.name) found = it }, onScanFinished = {})
        assertTrue(AppStart.idleUntil { found != null })
        bluetooth.stopScan()
        var connected: OperationResult<*, *>? = null
        bluetooth.connect(found!!, onConnect = { connected = it }, onDisconnect = {})
        assertTrue(AppStart.idleUntil { connected != null })
        assertTrue("$connected", connected is OperationResult.Success)
        return found!!
    }

    private fun send(frame: String): String {
        val result = runBlocking { ChargersProvider.provideBleDeviceController().sendData(Payload.BapiPayload(frame), 10_000L) }
        assertTrue("$result", result is OperationResult.Success)
        return (result as OperationResult.Success).value
    }

    @Test
    fun `the app finds a charger nearby, connects and exchanges command frames with it`() {
        val charger = ChargerDevice(10001)
        assertEquals(charger.address, connect(charger).address)
        assertEquals("""{"r":{"pin":"123456","version":1},"id":7}""", send("""{"met":"read_pin","par":null,"id":7}"""))
        send("""{"met":"w_cha","par":1,"id":8}""")
        assertEquals(193, charger.statusId)
        assertEquals(listOf("read_pin", "w_cha"), charger.received)
        assertTrue(send("""{"met":"no_such","par":null,"id":9}""").contains(""""code":4"""))
    }

    /** The charger's PIN source as the app builds it over its Bluetooth client (the gateway as the app's workers make it). */
    private fun pins() = EvnoRelFeatureBluetoothDataSource(
        BluetoothCommunicationGateway(ChargersProvider.provideBleDeviceController(), BapiAnalytics(AppServices.instance.sessionStore), DateUtils()),
        PinResponseMapper(CommonErrorMapper()),
    )

    @Test
    fun `a new Bluetooth PIN reaches the charger, and one not newer than the charger's is refused`() {
        val charger = ChargerDevice(10002)
        connect(charger)
        assertTrue(runBlocking { pins().setEvnoRel("654321", 2) } is OperationResult.Success)
        assertEquals("654321" to 2, charger.pin to charger.pinVersion)
        assertEquals(EvnoRelInfo(2, "654321"), (runBlocking { pins().getEvnoRel() } as OperationResult.Success).value)
        // The charger answers result 1 for a version not above its own; the app reads that as a failure.
        assertTrue(runBlocking { pins().setEvnoRel("111111", 2) } is OperationResult.Failure)
        assertEquals("654321", charger.pin)
    }
}
