package app.ble

import app.settings.nodes
import app.charger.findText
import android.app.Activity
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import app.ble.peripheral.BasePeripheralAction
import ble.peripheral.PeripheralActions
import java.util.UUID
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.privorio.solroria.presentation.ZalraRiaActivity
import connection.ConnectionType
import org.robolectric.Shadows.shadowOf
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.privorio.solroria.DisconnectWorker
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth4.EvnoRelInfo
import app.datetime.DateUtils
import app.di.config.BapiAnalytics
import app.di2.AppServices
import app.errors.CommonErrorMapper
import app.injection.ChargersProvider
import app.pin.PinResponseMapper
import bluetooth.pin.data.EvnoRelFeatureBluetoothDataSource
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import java.io.File
import app.result.OperationResult
import app.start.AppStart
import app.charger.clickTag
import app.charger.controlScreenAskedFor
import app.charger.hasTag
import app.charger.openSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import app.di5.ResourceIds
import bledevice.ChargerDevice
import com.privorio.feature.set_ble_pin.presentation.IncreaseChargerEvnoRelActivity
import app.payments.LoggedInApp
import privorio.bluetooth.BleConstants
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
import org.robolectric.annotation.GraphicsMode
import app.pin.dao.EvnoRelEntity
import sdk.core.ChargerSdk
import privorio.bluetooth.ChargerBtDevice

/** The Bluetooth jobs, from the app's start, with a charger stand-in near the phone. */
@RunWith(RobolectricTestRunner::class)
class BluetoothChargerTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger
        private lateinit var driveway: CloudStub.Charger
        private lateinit var barn: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            garage = cloud.addCharger(user, 10001, "Garage")
            driveway = cloud.addCharger(user, 10002, "Driveway")
            barn = cloud.addCharger(user, 10003, "Barn", statusId = 0)
            // The condition under which the app offers a locked charger's PIN change (RemoteConfig.isDravoRiaEnabled).
            FirebaseRemoteConfig.getInstance().all["ble_pin_security_2"] = FirebaseRemoteConfigValue("A")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove("ble_pin_security_2")
            cloud.stop()
        }
    }

    /** Logs the driver in through the app's email login and leaves the first-login slides for the main screen. */
    private fun mainScreen(): Activity {
        val login = AppStart.launch()
        login.requireViewById<TextFieldAtom>(R.id.first_field).setText("driver@example.com")
        login.requireViewById<TextFieldAtom>(R.id.second_field).setText("Secret-123")
        login.requireViewById<ButtonAtom>(R.id.first_button).performClick()
        (AppStart.next() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return AppStart.next()!!.also { assertEquals(MainActivity::class.java, it.javaClass) }
    }

    /** Whether the home list's row that shows [name] carries the Bluetooth in-range badge. */
    private fun inRange(main: Activity, name: String): Boolean {
        var row: View = findText(main.window.decorView, name) ?: return false
        while (row.findViewById<View>(R.id.second_connectivity_badge) == null) row = row.parent as View
        return row.findViewById<View>(R.id.second_connectivity_badge)!!.isShown
    }

    @Test
    fun `the home list shows the chargers found nearby`() {
        AppStart.placeChargers(ChargerDevice(10001))
        val main = mainScreen()
        assertTrue(AppStart.idleUntil { inRange(main, "Garage") })
        assertTrue(findText(main.window.decorView, "Driveway") != null && !inRange(main, "Driveway"))
        AppStart.screenshot(main, File("target/screenshots/ble/home-nearby.png"))
    }

    /**
     * A charger the cloud can't reach, near the phone, opens over Bluetooth: its control screen connects to the charger
     * stand-in, its status card shows the state the charger holds (a paused charge offers Start), and Start makes the
     * charger charge, which the card then shows (Stop).
     */
    @Test
    fun `a charger the cloud can't reach opens over Bluetooth when it is nearby and starts a charge there`() {
        val charger = ChargerDevice(10003).apply { statusId = 178 }
        AppStart.placeChargers(charger)
        val main = mainScreen()
        assertTrue(AppStart.idleUntil { findText(main.window.decorView, "Barn") != null })
        var row: View = findText(main.window.decorView, "Barn")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var control: Intent? = null
        assertTrue(AppStart.idleUntil {
            control = shadowOf(app).peekNextStartedActivity()?.takeIf { it.component?.className == ZalraRiaActivity::class.java.name }
            control != null
        })
        assertEquals(10003L, control!!.getLongExtra("ARG_CHARGER_ID", 0L))
        assertEquals(ConnectionType.BLUETOOTH, control!!.getSerializableExtra("CONNECTION_TYPE"))
        val screen = controlScreenAskedFor("Barn")
        val start = screen.getString(ResourceIds.start)
        val stop = screen.getString(ResourceIds.stop)
        assertTrue("${AppStart.visibleTexts(screen)}", AppStart.idleUntil(60_000) { hasTag(screen, "lblStatusTitle") && start in AppStart.visibleTexts(screen) })
        assertTrue(charger.linked)
        clickTag(screen, "btnStatusPrimaryAction")
        assertTrue("${AppStart.visibleTexts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { charger.statusId == 193 && stop in AppStart.visibleTexts(screen) })
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** The Compose element that shows [text], or the nearest one around it that takes [action]. */
    private fun <T> Activity.around(text: String, action: SemanticsPropertyKey<T>): T? {
        var node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(action) == null) node = node.parent
        return node?.config?.getOrNull(action)
    }

    /** Taps the Compose element that shows [text], as a person would. */
    private fun Activity.tap(text: String) = assertTrue("$text in ${AppStart.visibleTexts(this)}",
        AppStart.idleUntil { around(text, SemanticsActions.OnClick)?.action?.invoke() == true })

    /** Types [text] into the Compose field that shows [shown]. */
    private fun Activity.type(shown: String, text: String) = assertTrue("$shown in ${AppStart.visibleTexts(this)}",
        AppStart.idleUntil { around(shown, SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) == true })

    /**
     * Draws [screen]'s window in each frame's traversal, as a phone does. Robolectric's traversal draws nothing, and
     * Compose lays out what a frame composed only when its window is drawn; an unpaused Choreographer runs a screen's
     * opening frames within one idle of the looper, so a window drawn between idles leaves them unlaid. The new-PIN
     * screen's keyboard effect comes two frames after the screen is composed (its nav host's transition ends and resumes
     * it): unlaid, the Scaffold content that holds the PIN field's focus requester is not there yet, and the effect threw
     * "FocusRequester is not initialized", which a phone, laying out each frame what it composed, never meets.
     */
    private fun drawEachFrame(screen: Activity) {
        val root = screen.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        root.viewTreeObserver.addOnPreDrawListener { root.draw(canvas); true }
    }

    /**
     * The charger that the cloud can't reach opens over Bluetooth: the phone links to the charger stand-in and syncs it
     * over Bluetooth. The charger has no Bluetooth PIN yet while the cloud assigns it one: the control screen shows the
     * PIN banner, which opens the screen that raises the charger's Bluetooth security with that PIN; once the charger
     * holds it, the control screen shows the PIN in its sheet. Locked from the top bar, the charger's information
     * (the top bar's settings, the charger's name) shows its PIN row, which opens its Bluetooth passcode; the passcode's
     * link opens the new-PIN screen, which asks for the PIN twice and refuses two that differ without sending either to the
     * charger; a matching repeat sets the PIN on the charger (a BGX module: only BGX and NINA modules take a new PIN),
     * and the phone sends it up to the cloud.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `the PIN banner raises the charger's Bluetooth security, and the passcode sets a new PIN when its repeat matches`() {
        val charger = ChargerDevice(10003, module = BleConstants.BgExpressBleService).apply { softwareVersion = "6.7.20"; pin = null }
        cloud.bluetoothPins[barn.uid] = CloudStub.BluetoothPin("246810", 3, "010003")
        AppStart.placeChargers(charger)
        val main = mainScreen()
        assertTrue(AppStart.idleUntil { findText(main.window.decorView, "Barn") != null })
        var row: View = findText(main.window.decorView, "Barn")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val control = AppStart.next()!!
        assertEquals(ZalraRiaActivity::class.java, control.javaClass)
        drawEachFrame(control)
        // The phone links to the charger and runs the Bluetooth sync (versions, time, users, lock, currents, status, time zone).
        assertTrue(AppStart.idleUntil(60_000) { charger.linked && ChargerSdk.requireSdkCore().syncManager.isSynced() })
        assertTrue(listOf("fw_v_", "Wtime", "r_sta", "g_tzn").all { it in charger.received })
        // The PIN banner opens the raise screen for the PIN the cloud assigns, for its result (EvnoRelActivityLauncher).
        val banner = control.getString(ResourceIds.btAppRateExceededMsg)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(30_000, clockRuns = true) { banner in AppStart.visibleTexts(control) })
        control.tap(banner)
        var raising: Intent? = null
        assertTrue(AppStart.idleUntil { raising = shadowOf(control).nextStartedActivityForResult?.intent; raising != null })
        assertEquals(IncreaseChargerEvnoRelActivity::class.java.name, raising!!.component?.className)
        val increase = LoggedInApp.open(raising!!)
        val raise = increase.getString(R.string.ble_pin_title)
        assertTrue(AppStart.idleUntil {
            increase.nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == raise } == true }
                .firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) } }
                ?.action?.invoke() == true
        })
        assertTrue(AppStart.idleUntil(30_000) { charger.pin == "246810" && increase.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(increase).resultCode)
        shadowOf(control).receiveResult(raising, shadowOf(increase).resultCode, shadowOf(increase).resultIntent)
        val sheet = listOf(control.getString(R.string.stop_label), "246810")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000, clockRuns = true) { AppStart.visibleTexts(control).containsAll(sheet) })

        // Locked from the top bar, the charger's information (the settings, its name) offers its PIN, which opens the
        // Bluetooth passcode (the remote config's ble_pin_security_2 at "A").
        clickTag(control, "icnTopBarUnlocked")
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { charger.locked && hasTag(control, "icnTopBarLocked") })
        openSettings(control)
        assertTrue(AppStart.idleUntil { control.getString(R.string.solve_lia_title) in AppStart.visibleTexts(control) })
        control.tap("Barn")
        control.tap(control.getString(R.string.evno_rel_title))
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(control).containsAll(listOf(control.getString(R.string.bt_pin_current), "246810")) })
        control.tap(control.getString(R.string.bt_pin_change_pin))
        // The new-PIN screen focuses its PIN field as it opens (its keyboard effect).
        assertTrue(AppStart.idleUntil {
            control.nodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsActions.SetText) != null }
        })
        val hint = control.getString(R.string.set_ble_pin_description)
        control.type(hint, "135790")
        control.tap(control.getString(R.string.set_ble_pin_new_subtitle))
        assertTrue(AppStart.idleUntil { control.getString(R.string.set_ble_pin_repeat_title) in AppStart.visibleTexts(control) })
        control.type(hint, "135799")
        control.tap(control.getString(R.string.set_ble_pin_repeat_subtitle))
        val mismatch = control.getString(R.string.set_ble_pin_mismatch)
        assertTrue(AppStart.idleUntil { mismatch in AppStart.visibleTexts(control) })
        AppStart.screenshot(control, File("target/screenshots/ble/new-pin-mismatch.png"))
        assertEquals("246810", charger.pin)
        assertEquals(1, charger.received.count { it == "set_pin" })
        control.type(mismatch, "135790")
        control.tap(control.getString(R.string.set_ble_pin_repeat_subtitle))
        assertTrue(AppStart.idleUntil(30_000) { charger.pin == "135790" })
        // The phone sends the new PIN up two seconds later (SyncPinsScheduler's delay, on the app's clock).
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { cloud.bluetoothPins[barn.uid]?.pin == "135790" })
        control.finish()
        AppStart.idleUntil { control.isDestroyed }
    }

    /**
     * With a charger open over Bluetooth, leaving the app queues the disconnection for three minutes later
     * (ChargerAutoDisconnector; WorkManager then creates DisconnectWorker through the app's worker factory). Robolectric
     * runs no process lifecycle, so the test tells it, as Android does, that the app is in the foreground and then that
     * it has left.
     */
    @Test
    fun `leaving the app with a charger open over Bluetooth queues its disconnection`() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        AppStart.placeChargers(ChargerDevice(10003))
        val main = mainScreen()
        assertTrue(AppStart.idleUntil { findText(main.window.decorView, "Barn") != null })
        var row: View = findText(main.window.decorView, "Barn")!!
        while (!row.isClickable) row = row.parent as View
        val watching = process.observerCount
        row.performClick()
        assertEquals(ZalraRiaActivity::class.java, AppStart.next()!!.javaClass)
        // Once connected, the control screen watches the app's process.
        assertTrue(AppStart.idleUntil { process.observerCount > watching })
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("DisconnectWorker")
        assertTrue(AppStart.idleUntil { work.get().singleOrNull()?.state == WorkInfo.State.ENQUEUED })
        val queued = WorkManager.getInstance(main).getWorkInfosForUniqueWork("DisconnectWorker").get().single()
        assertEquals(Duration.ofMinutes(3).toMillis(), queued.initialDelayMillis)
        assertTrue(DisconnectWorker::class.java.name in queued.tags)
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

    /** A notification set-up whose descriptor the phone's GATT refuses to write (all 50 tries) ends with a failure. */
    @Test
    fun `a notification set-up whose descriptor write is always refused reports a failure`() {
        connect(ChargerDevice(10001))
        // A characteristic in no service: the GATT refuses to write its descriptor.
        val loose = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        loose.addDescriptor(BluetoothGattDescriptor(BasePeripheralAction.getClientConfigUuid(), BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = object : BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY) {
            override fun getCharacteristic(uuid: UUID): BluetoothGattCharacteristic = loose
        }
        var result: OperationResult<*, *>? = null
        PeripheralActions.getBasePeripheralAction()!!
            .setCharacteristicNotification(loose.uuid.toString(), BasePeripheralAction.getClientConfigUuid(), service) { result = it }
        assertTrue("$result", result is OperationResult.Failure)
    }

    /** The charger's PIN source as the app builds it over its Bluetooth client (the gateway as the app's workers make it). */
    private fun pins() = EvnoRelFeatureBluetoothDataSource(
        BluetoothCommunicationGateway(ChargersProvider.provideBleDeviceController(), BapiAnalytics(AppServices.instance.analytics), DateUtils()),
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

    /** The phone's copy of the chargers' Bluetooth PINs (the SDK's database), as the app keeps it. */
    private val pinStore get() = ChargerSdk.requireSdkCore().sdkComponent.evnoRelDao()

    @Test
    fun `the phone keeps the chargers' Bluetooth PINs in sync with the cloud`() {
        cloud.bluetoothPins[garage.uid] = CloudStub.BluetoothPin("246810", 3, "100010")
        // A PIN that the charger took over Bluetooth before the cloud was told of it (the phone's store holds it as not
        // synced) goes up with the sync that the app's start queues (SyncBluetoothPinsWorker), and is then marked synced.
        runBlocking { pinStore.insertPin(EvnoRelEntity(driveway.uid, "100020", true, true, "135790", 4, false)) }
        mainScreen()
        assertTrue(AppStart.idleUntil { cloud.bluetoothPins[driveway.uid]?.let { it.pin == "135790" && it.version == 4 } == true })
        assertTrue(AppStart.idleUntil { runBlocking { pinStore.getPinByChargerUid(driveway.uid) }!!.isSyncedWithCloud })
        // Loading the home list takes the PINs that the cloud holds into the phone's store.
        assertTrue(AppStart.idleUntil { runBlocking { pinStore.getPinByChargerUid(garage.uid) }?.pin == "246810" })
        assertEquals(3, runBlocking { pinStore.getPinByChargerUid(garage.uid) }!!.version)
    }
}
