package app.features

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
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
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privorio.ChargingCurrent
import privorio.ConnectionChannel
import privorio.PrivorioSchedule
import privorio.bluetooth.ChargerBtDevice
import sdk.core.ChargerSdk
import java.io.File

/** The charger's features that ChargerFeatures builds, through the facade the app opens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChargerFeaturesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            garage = cloud.addCharger(user, 20001, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Logs in and opens charger 20001 as the app does (ChargerQueryService.getVelteLio), over the cloud. */
    private fun open(): ChargerFacade {
        LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val chargers = ChargerProviders.provideSdkSolveLia(ChargerSdk)
        return runBlocking { chargers.getChargers(); chargers.getVelteLio(20001) }.getOrThrow()
    }

    /**
     * Logs in, opens charger 20001 as the app does (ChargerQueryService.getVelteLio: its ChargerConnector has
     * ChargerComponentFactory build the facade), links the phone to [device] and connects the charger over
     * Bluetooth as ZalriNorDataSource.connect does. A Bluetooth connection ends by marking the sync controller
     * synced on that data source (ConnectionSession); the flow that runs it is not in the build, so it is done here.
     */
    private fun openOverBluetooth(device: ChargerDevice): ChargerFacade {
        val facade = open()
        AppStart.placeChargers(device)
        val bluetooth = ChargersProvider.provideBleDeviceController()
        var found: ChargerBtDevice? = null
        bluetooth.startScan(onScanning = { if (it.name == device.name) found = it }, onScanFinished = {})
        assertTrue(AppStart.idleUntil { found != null })
        bluetooth.stopScan()
        var linked: OperationResult<*, *>? = null
        bluetooth.connect(found!!, onConnect = { linked = it }, onDisconnect = {})
        assertTrue(AppStart.idleUntil { linked != null })
        facade.setChargerConnectedBy(facade.chargerId, ConnectionChannel.BLUETOOTH, facade.soldeLor, facade.serialNumber)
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

    @After
    fun noSoftware() { garage.softwareVersion = null }

    @Test
    fun `a schedule added to the charger is kept there, listed and sent on to the cloud`() {
        // A Pulsar Plus takes advanced schedules from software 3.9.0: only such a charger's (enabled) schedules go to the cloud.
        garage.softwareVersion = "6.6.0"
        val device = ChargerDevice(20001)
        val charger = openOverBluetooth(device)
        assertEquals(emptyList<PrivorioSchedule>(), runBlocking { charger.getScheduleList() }.getOrThrow())
        val night = PrivorioSchedule(
            0, "2200", "0600", true, true, true, true, true, false, false,
            name = "Night", ulid = null, timestampInSeconds = null, mode = ChargingCurrent.One(),
        )
        assertEquals(OperationResult.success(Unit), runBlocking { charger.addSchedule(night) })
        assertEquals(setOf(0), device.schedules.keys)
        val listed = runBlocking { charger.getScheduleList() }.getOrThrow().single()
        assertEquals(listOf("2200", "0600", "Night"), listOf(listed.localStartTime, listed.localEndTime, listed.name))
        assertTrue(listed.localMondays && !listed.localSaturdays)
        // Set over Bluetooth, the schedule is then sent on to the cloud (SendSchedulesWorker), enabled.
        assertTrue(device.received.toString(), AppStart.idleUntil { garage.schedules.singleOrNull()?.get("name")?.asString == "Night" })
        assertTrue(garage.schedules.single()["enable"].asBoolean)
        // The cloud takes the list it is sent as the charger's whole list: a second schedule set, then the first
        // deleted, each leaves the cloud with the charger's list.
        fun cloudNames() = garage.schedules.toList().map { it["name"].asString }.toSet()
        val weekend = night.copy(id = 1, localStartTime = "0800", localEndTime = "1000", localMondays = false,
            localTuesdays = false, localWednesdays = false, localThursdays = false, localFridays = false,
            localSaturdays = true, localSundays = true, name = "Weekend")
        assertEquals(OperationResult.success(Unit), runBlocking { charger.addSchedule(weekend) })
        AppStart.idleUntil { cloudNames() == setOf("Night", "Weekend") }
        assertEquals(setOf("Night", "Weekend"), cloudNames())
        assertEquals(OperationResult.success(Unit), runBlocking { charger.deleteSchedule(listed) })
        assertEquals(setOf(1), device.schedules.keys)
        AppStart.idleUntil { cloudNames() == setOf("Weekend") }
        assertEquals(setOf("Weekend"), cloudNames())
    }

    @Test
    fun `a schedule whose upload the cloud refuses is sent again and reaches the cloud`() {
        garage.softwareVersion = "6.6.0"
        // The cloud is briefly unavailable: it refuses the first upload of the charger's schedules.
        garage.refusedScheduleUploads = 1
        val charger = openOverBluetooth(ChargerDevice(20001))
        val morning = PrivorioSchedule(
            0, "0500", "0700", true, true, true, true, true, false, false,
            name = "Morning", ulid = null, timestampInSeconds = null, mode = ChargingCurrent.One(),
        )
        assertEquals(OperationResult.success(Unit), runBlocking { charger.addSchedule(morning) })
        assertTrue(AppStart.idleUntil { garage.refusedScheduleUploads == 0 })
        // SendSchedulesWorker keeps the schedule on the phone and is run again after WorkManager's back-off (30 s).
        AppStart.idleUntil(45_000, clockRuns = true) { garage.schedules.singleOrNull()?.get("name")?.asString == "Morning" }
        assertEquals(listOf("Morning"), garage.schedules.map { it["name"].asString })
    }

    @Test
    fun `a newer firmware is fetched from the cloud, and the update check then reports it pending`() {
        garage.latestFirmwareVersion = "5.2.0"
        val charger = open()
        fun check(): OperationResult<*, Boolean>? {
            var result: OperationResult<*, Boolean>? = null
            @Suppress("DEPRECATION")
            charger.checkForUpdates { result = it }
            assertTrue(AppStart.idleUntil { result != null })
            return result
        }
        // Not on the phone yet: the check starts its download (DownloadFirmwareUpdateWorker) and reports nothing pending.
        assertEquals(OperationResult.success(false), check())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val downloads = WorkManager.getInstance(app).getWorkInfosByTag("com.privorio.sdk.internal.worker.DownloadFirmwareUpdateWorker").get()
        assertEquals(1, downloads.size)
        // Once the download has put both files of 5.2.0 on the phone (where that worker writes them), the update is pending.
        val files = File(app.filesDir, "20001/firmware/5.2.0").apply { mkdirs() }
        File(files, "kernel.txt").writeText("kernel 5.2.0")
        File(files, "firmware.txt").writeText("firmware 5.2.0")
        assertEquals(OperationResult.success(true), check())
    }
}
