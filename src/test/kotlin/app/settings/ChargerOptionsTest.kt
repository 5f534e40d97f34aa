package app.settings

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.addcharger.Screens
import app.charger.clickTag
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.openControlScreen
import app.charger.openSettings
import app.charger.setSlider
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.res.ids.ResourceIds
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivity
import com.privorio.pin_code.presentation.PinCodeActivity
import com.privorio.uikit.atoms.atom_switch.SwitchAtom
import com.privorio.uikit.molecules.molecule_cell.CellMolecule
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The charger's options in its settings, opened as a person does: the home list's charger, its control
 * screen (which connects it over the cloud), the top bar's settings; for the options that the charger keeps itself,
 * the app connects to it over Bluetooth (the device stand-in) first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargerOptionsTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var porch: CloudStub.Charger
        private lateinit var gate: CloudStub.Charger
        private lateinit var annex: CloudStub.Charger
        private lateinit var driveway: CloudStub.Charger
        private lateinit var user: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            user = cloud.createUser("options@example.com", "Secret-123", "Otto", "Options")
            porch = cloud.addCharger(user, 20031, "Porch").apply { softwareVersion = "6.6.0" }
            // Its gestures: changing the current on (bit 1 of gesture_status), the lock and pause/start off.
            driveway = cloud.addCharger(user, 20033, "Driveway", partNumber = "QSD1-0-J-2-4-001-A").apply { softwareVersion = "6.6.0"; gestureStatus = 2 }
            annex = cloud.addCharger(user, 20034, "Annex", partNumber = "QSX2-0-J-2-4-002-D").apply { country = "GBR"; gridCodesEnabled = true }
            // Restored, a charger stays boot-up protected for a while: the restore has a charger of its own.
            cloud.addCharger(user, 20035, "Loft").softwareVersion = "6.6.0"
            // An OCPP back end saved, a charger reports to it from then on: the OCPP test has a charger of its own.
            gate = cloud.addCharger(user, 20036, "Gate").apply { softwareVersion = "6.6.0" }
            // The OCPP back ends the console offers (remote config V20221205_OCPPDropdownOptions), read at the app's start.
            FirebaseRemoteConfig.getInstance().all["V20221205_OCPPDropdownOptions"] =
                FirebaseRemoteConfigValue("""[{"chargerPointId":"Acme Cloud","centralSystemUrl":"wss://ocpp.acme.example/ws"}]""")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove("V20221205_OCPPDropdownOptions")
            cloud.stop()
        }
    }

    private var screen: Activity? = null

    /** The settings on [charger]'s control screen, over Bluetooth to [device] when given. */
    private fun settings(device: ChargerDevice? = null, charger: String = "Porch"): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("options@example.com", "Secret-123"), charger).also { screen = it }
        device?.let { connectOverBluetooth(it.apply { softwareVersion = "6.6.0" }) }
        openSettings(control)
        control.drawn("h16c", "settings")
        return control
    }

    @After
    fun close() = leave(screen)

    /** The auto-lock turned on with its time on the slider: the cloud locks the charger after that time; saved, the settings come back. */
    @Test
    fun `auto-lock turned on is saved in the cloud with its time`() {
        val control = settings()
        clickTag(control, "cllAutoLock")
        control.drawn("h16c", "auto-lock")
        clickTag(control, "cllAutoLockStatus")
        control.drawn("h16c", "auto-lock-on")
        setSlider(control, "sldAutoLockTime", 5f)
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000, clockRuns = true) { porch.autoLock })
        assertEquals(300, porch.autoLockTime)
        assertTrue(AppStart.visibleTexts(control).toString(), control.settingsSaved())
    }

    /** Socket locking switched on and saved: the cloud keeps the socket locked, and the settings come back. */
    @Test
    fun `socket locking turned on is saved in the cloud`() {
        val control = settings()
        clickTag(control, "cllChargingCableLock")
        control.drawn("h16c", "socket-locking")
        clickTag(control, "atStatusCell")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000, clockRuns = true) { porch.socketLocking })
        assertTrue(AppStart.visibleTexts(control).toString(), control.settingsSaved())
    }

    /** The status light switched off over Bluetooth and saved: the charger keeps its light off (mode 1); the settings come back. */
    @Test
    fun `status light switched off over Bluetooth is saved on the charger`() {
        val device = ChargerDevice(20031)
        val control = settings(device)
        clickTag(control, "cllStatusLight")
        control.drawn("h16c", "status-light")
        clickTag(control, "cllStatusLightStatus")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.visibleTexts(control).toString(),
            AppStart.idleUntil(20_000, clockRuns = true) { device.settings["halocfg"]?.asJsonObject?.get("mode")?.asInt == 1 })
        assertTrue(AppStart.visibleTexts(control).toString(), control.settingsSaved())
    }

    /**
     * The system details of a charger reached over the cloud ask to connect to it; the Bluetooth switch's sheet goes on
     * to the connection flow, which connects to the charger nearby over Bluetooth, and the details then show the MAC
     * addresses the charger answers (before, "---").
     */
    @Test
    fun `system details over the cloud switch to Bluetooth and show the charger's MAC addresses`() {
        val device = ChargerDevice(20031).apply { softwareVersion = "6.6.0" }
        val control = settings()
        AppStart.placeChargers(device)
        control.tap("Porch")
        control.drawn("h16c", "charger-info")
        control.tap(control.getString(ResourceIds.systemDetailsTitle))
        control.drawn("h16c", "system-details")
        control.tap(control.getString(R.string.connectToCharger), last = true)
        val sheet = control.getString(R.string.bluetooth_switch_title)
        assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil { sheet in AppStart.visibleTexts(control) })
        AppStart.screenshot(control, File("target/screenshots/settings/bluetooth-switch.png"))
        control.tap(control.getString(R.string.bluetooth_switch_continue))
        assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil(60_000) { device.address in AppStart.visibleTexts(control) })
        assertTrue(device.linked)
    }

    /**
     * Gestures are a Quasar's and a Copper's (the Porch, a Pulsar Plus, has none): the Quasar's settings row opens them,
     * showing the cloud's; the lock switched on and saved, the cloud keeps it with the rest. Back in its settings, the
     * Quasar unlinked (confirmed in the dialog) leaves the user's chargers: the app opens the home list, without it.
     */
    @Test
    fun `a Quasar's gestures saved reach the cloud and its unlink takes it off the home list`() {
        val control = settings(charger = "Driveway")
        clickTag(control, "cllGestures")
        val gestures = LoggedInApp.follow()
        assertEquals(ChargerAdvancedOptionsActivity::class.java, gestures.javaClass)
        gestures.drawn("h16c", "gestures")
        // Titled and described, its three gestures' switch cells stand one under another above Save.
        val texts = AppStart.visibleTexts(gestures)
        assertTrue(texts.toString(), gestures.getString(R.string.gestures_title) in texts && gestures.getString(R.string.gestures_description) in texts)
        val column = listOf(R.id.first_cell, R.id.second_cell, R.id.third_cell, R.id.button).map { gestures.requireViewById<View>(it) }
        column.zipWithNext { upper, lower -> assertTrue("${upper.bottom} > ${lower.top}", upper.isShown && upper.bottom <= lower.top) }
        val (changeCurrent, lock) = listOf(R.id.first_cell, R.id.second_cell).map { gestures.requireViewById<CellMolecule>(it) }
        assertTrue(AppStart.idleUntil(20_000) { changeCurrent.isChecked() })
        lock.requireViewById<SwitchAtom>(R.id.as_status).performClick()
        gestures.requireViewById<View>(R.id.button).performClick()
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { driveway.gestureStatus == 3 })
        // Saved, the screen closes.
        assertTrue(AppStart.idleUntil { gestures.isFinishing })

        clickTag(control, "cllUnlink")
        control.drawn("h16c", "unlink")
        clickTag(control, "btnUnlink")
        val title = control.getString(R.string.unlink_charger_dialog_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil {
            control.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        })
        // The dialog's button repeats the screen button's words.
        control.tap(control.getString(R.string.unlink_charger_button_text), last = true)
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000, clockRuns = true) { 20033L !in cloud.chargerIds(user) })
        // The unlink screen's shortest wait (two seconds) and the disconnection done, the app leaves for the home list.
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000, clockRuns = true) { control.isFinishing })
        val home = LoggedInApp.follow()
        assertEquals(MainActivity::class.java, home.javaClass)
        // The list shows the chargers the phone holds, then the cloud's, without the unlinked one.
        assertTrue(AppStart.visibleTexts(home).toString(), AppStart.idleUntil(20_000) {
            AppStart.visibleTexts(home).let { "Porch" in it && "Driveway" !in it }
        })
        home.finish()
    }

    /**
     * OCPP on a charger reached over the cloud (its software from 6.1.0 takes it so): a back end picked from the list,
     * with the charge point id and password typed, is kept by the cloud; the app opens the charger anew, its status card
     * showing the OCPP notice (connected).
     */
    @Test
    fun `an OCPP back end picked over the cloud is kept by the cloud`() {
        val control = settings(charger = "Gate")
        clickTag(control, "cllOcpp")
        control.drawn("h16c", "ocpp")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { "Acme Cloud" in AppStart.visibleTexts(control) })
        clickTag(control, "atStatusCell")
        control.tap("Acme Cloud")
        control.type(control.getString(R.string.ocpp_charger_point_id), "CP-20036")
        control.type(control.getString(R.string.password_label), "s3cret")
        clickTag(control, "btnSave")
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000, clockRuns = true) { gate.ocppType == "ocpp" })
        assertEquals(listOf("wss://ocpp.acme.example/ws", "CP-20036", "s3cret"), listOf(gate.ocppAddress, gate.ocppChargePointIdentity, gate.ocppPassword))
        // Its control screen opened again over the settings' screens, these close.
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { control.isFinishing })
        // Reporting to the back end, once its restart's boot-up protection is over (a minute, counted down in whole
        // minutes on the phone's clock: about two), the charger's status card shows the OCPP notice (connected).
        val again = openControlScreen().also { screen = it }
        val notice = listOf(R.string.ocpp_label, R.string.ocpp_veltelio_title_successful, R.string.ocpp_veltelio_description_successful).map { again.getString(it) }
        assertTrue(AppStart.visibleTexts(again).toString(), AppStart.idleUntil(150_000, clockRuns = true) { AppStart.visibleTexts(again).containsAll(notice) })
        again.drawn("h16c", "ocpp-notice")
    }

    /**
     * The installation options of a Quasar 2 near the phone: its dynamic grid codes (on, as the device stand-in starts)
     * switched off take the installer's PIN (1 and the serial number's last three digits). A wrong PIN is refused and the
     * charger keeps them on; the right one switches them off on the charger, and the cloud is told (grid-codes-enabled).
     * Switched on again with the PIN, they are on, on the charger and in the cloud.
     */
    @Test
    fun `dynamic grid codes switched off in the installation options take the installer's PIN`() {
        val device = ChargerDevice(20034)
        val control = controlPastOnboarding(LoggedInApp.mainScreen("options@example.com", "Secret-123"), "Annex").also { screen = it }
        connectOverBluetooth(device)
        val options = installationOptionsFrom(settingsOn(control))
        val enabled = options.requireViewById<CellMolecule>(R.id.cll_enable_solle_van).requireViewById<SwitchAtom>(R.id.as_status)
        assertTrue("${AppStart.visibleTexts(options)} ${device.received}", AppStart.idleUntil(60_000) { Screens.standing(enabled) && enabled.isChecked })
        options.drawn("h16c", "installation-options")
        enabled.performClick()
        val pin = LoggedInApp.follow()
        assertEquals(PinCodeActivity::class.java, pin.javaClass)
        pin.enterPin("9999")
        assertTrue(AppStart.idleUntil { pin.getString(R.string.pin_code_incorrect) in AppStart.visibleTexts(pin) })
        assertTrue(!pin.isFinishing && device.gridCodeEnabled)
        pin.enterPin("1034")
        assertTrue(AppStart.idleUntil { pin.isFinishing })
        assertTrue(device.received.toString(), AppStart.idleUntil(20_000) { !device.gridCodeEnabled })
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { !annex.gridCodesEnabled })

        // Switched on again once the screen reads them off from the charger, with the PIN: on, on the charger and in the cloud.
        val off = options.getString(R.string.grid_codes_no_regulation_explanation)
        assertTrue(AppStart.visibleTexts(options).toString(), AppStart.idleUntil(20_000) { off in AppStart.visibleTexts(options) && Screens.standing(enabled) && !enabled.isChecked })
        enabled.performClick()
        val pinOn = LoggedInApp.follow()
        assertEquals(PinCodeActivity::class.java, pinOn.javaClass)
        pinOn.enterPin("1034")
        assertTrue(AppStart.idleUntil { pinOn.isFinishing })
        assertTrue(device.received.toString(), AppStart.idleUntil(20_000) { device.gridCodeEnabled })
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000) { annex.gridCodesEnabled })
        options.finish()
    }

    /**
     * Restore confirmed over Bluetooth: the app puts the charger's module in command mode and, holding the module's
     * restore line low, pulses its reset line (RestoreBluetoothDataSource's sequence for the module): the charger
     * restarts restored, and the app opens it anew over Bluetooth.
     */
    @Test
    fun `restore confirmed over Bluetooth restores the charger`() {
        val device = ChargerDevice(20035)
        val control = settings(device, "Loft")
        clickTag(control, "cllRestore")
        control.drawn("h16c", "restore")
        clickTag(control, "btnRestore")
        control.drawn("h16c", "restore-confirm")
        val title = control.getString(R.string.restore_dialog_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil {
            control.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        })
        // The confirmation dialog's button repeats the screen button's words.
        control.tap(control.getString(R.string.restore_button), last = true)
        assertTrue("${AppStart.visibleTexts(control)} ${device.received} ${device.gpio}",
            AppStart.idleUntil(30_000, clockRuns = true) { device.restores == 1 })
        // Its control screen opened again over the settings' screens, these close.
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { control.isFinishing })
    }
}
