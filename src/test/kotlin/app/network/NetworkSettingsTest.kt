package app.network

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.charger.clickTag
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.openSettings
import app.payments.LoggedInApp
import app.settings.tap
import app.settings.type
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The charger's internet connection (issue 20), opened as a person does: the home list's charger, its control
 * screen, the top bar's settings, Network. The charger is a Quasar near the phone (the device stand-in), linked
 * over Bluetooth, which carries the network commands (gnsta, gimod, simod, gpmod).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkSettingsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("net@example.com", "Secret-123", "Nora", "Net")
            cloud.addCharger(user, 20031, "Garage", partNumber = "QSD1-0-J-2-4-001-A")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    /** Lets the navigation's transition run and draws the window (Compose lays a new destination out when drawn). */
    private fun drawn(activity: Activity, name: String) {
        AppStart.idleUntil(3_000, clockRuns = true) { false }
        AppStart.screenshot(activity, File("target/h20/$name.png"))
    }

    /** Whether [text] comes on screen: the window is drawn while the app works, as Compose lays new screens out then. */
    private fun shows(activity: Activity, text: String): Boolean {
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        return AppStart.idleUntil(20_000, clockRuns = true) { root.draw(canvas); text in AppStart.visibleTexts(activity) }
    }

    /** Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves the screen. */
    @After
    fun leave() {
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** The charger's network settings, with the charger on its control screen and linked over Bluetooth. */
    private fun networkSettings(device: ChargerDevice): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("net@example.com", "Secret-123"), "Garage").also { screen = it }
        connectOverBluetooth(device)
        openSettings(control)
        drawn(control, "settings")
        clickTag(control, "cllNetwork")
        drawn(control, "network")
        return control
    }

    /**
     * Ethernet's IP address: the screen shows the addresses the charger holds (DHCP); a fixed address that is not an
     * IPv4 address is refused by the charger and the screen says the save failed; a valid one is what the charger
     * then holds.
     */
    @Test
    fun `a fixed Ethernet address is kept by the charger, a malformed one refused`() {
        val device = ChargerDevice(20031).apply { softwareVersion = "6.2.1" }
        val control = networkSettings(device)
        clickTag(control, "cllEthernet")
        drawn(control, "ethernet")
        clickTag(control, "cllIPAddress")
        assertTrue(shows(control, "192.168.1.60"))
        drawn(control, "ip-address")

        control.tap(control.getString(R.string.mode_static))
        control.type(control.getString(R.string.ip_address), "192.168.1.300")
        control.type(control.getString(R.string.router), "192.168.1.254")
        drawn(control, "ip-malformed")
        clickTag(control, "btnSave")
        val failed = control.getString(R.string.feature_save_failed)
        assertTrue(shows(control, failed))
        drawn(control, "ip-refused")
        assertNull(device.ipSettings["eth"])

        control.type(control.getString(R.string.ip_address), "192.168.1.80")
        clickTag(control, "btnSave")
        assertTrue(AppStart.idleUntil(20_000) { device.ipSettings["eth"] != null })
        val kept = device.ipSettings["eth"]!!
        assertEquals(1, kept["mode"].asInt)
        assertEquals("192.168.1.80", kept["ip"].asString)
        assertEquals("192.168.1.254", kept["gateway"].asString)
        drawn(control, "ip-saved")
    }
}
