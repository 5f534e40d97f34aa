package app.network

import android.app.Activity
import android.app.Application
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.privorio.obmerel.charger_connectivity.commons.presentation.ChargerConnectivityActivity
import com.privorio.obmerel.charger_connectivity.commons.presentation.ZalriNorConfigActivity
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.ChargerPriveRioActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.obmerel.charger_connectivity.wifi.presentation.main.ChargerWifiConnectionActivity
import org.robolectric.Shadows.shadowOf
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The charger's internet connection, opened as a person does: the home list's charger, its control
 * screen, the top bar's settings, Network. The charger is a Quasar near the phone (the device stand-in), linked
 * over Bluetooth, which carries the network commands (gnsta, gimod, simod, gpmod; gmsta, smcen, smcon, gmcon).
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

    /** Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves the screen. */
    @After
    fun leave() = app.settings.leave(screen)

    /** The charger's network settings, with the charger on its control screen and linked over Bluetooth. */
    private fun networkSettings(device: ChargerDevice): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("net@example.com", "Secret-123"), "Garage").also { screen = it }
        connectOverBluetooth(device)
        openSettings(control)
        control.snap("settings")
        control.tapTag("cllNetwork")
        control.snap("network")
        return control
    }

    /**
     * Mobile data (its own screen): off, as the charger reports it; turned on, the charger holds it and reports no
     * SIM configuration yet (disconnected); its SIM data given a wrong PIN and an APN are sent to the charger, which
     * reports the PIN incorrect: the screen leaves the SIM form for mobile data's own screen (still disconnected), and
     * the charger's SIM stays locked (its PIN unchanged, one wrong PIN counted) with the APN kept.
     * Wi-Fi (its own screen): the networks the charger sees are listed; a wrong password doesn't join, the right one
     * does, and the charger then reports that network. Ethernet's IP address: the screen shows the addresses the
     * charger holds (DHCP); a fixed address that is not an IPv4 address is refused by the charger and the screen says
     * the save failed; a valid one is what the charger then holds. Then its HTTP proxy: a manual proxy without a host
     * name is not sent; with one, the charger holds it.
     */
    @Test
    fun `mobile data, a Wi-Fi network, a fixed Ethernet address and a proxy are kept by the charger, a wrong SIM PIN, a wrong password and a malformed address refused`() {
        val device = ChargerDevice(20031).apply { softwareVersion = "6.2.1" }
        val control = networkSettings(device)
        val app = ApplicationProvider.getApplicationContext<Application>()
        var started: Intent? = null

        control.tapTag("cll3G")
        assertTrue(AppStart.idleUntil { started = shadowOf(app).nextStartedActivity; started != null })
        assertEquals(ChargerPriveRioActivity::class.java.name, started!!.component?.className)
        val mobile = LoggedInApp.open(started!!)
        val shown = mobile.shows(mobile.getString(R.string.enable_connection_title))
        mobile.snap("mobile")
        assertTrue("${AppStart.visibleTexts(mobile)} ${device.received}", shown)
        assertTrue("gmsta" in device.received)
        mobile.tapTag("atStatusCell")
        val disconnected = mobile.getString(R.string.connection_status_disconnected)
        val on = mobile.shows(disconnected)
        mobile.snap("mobile-on")
        assertTrue("${AppStart.visibleTexts(mobile)} ${device.received}", on)
        assertTrue(device.gsmOn)
        mobile.tapTag("cllSimData")
        mobile.type(mobile.getString(R.string.gsm_pin), "0000")
        mobile.type(mobile.getString(R.string.gsm_apn), "internet")
        mobile.tapTag("btnSave")
        assertTrue("${AppStart.visibleTexts(mobile)} ${device.received}", AppStart.idleUntil(20_000) { device.gsmConfig != null })
        val pinField = mobile.getString(R.string.gsm_pin)
        val back = mobile.drawnUntil { AppStart.visibleTexts(mobile).let { pinField !in it && disconnected in it } }
        mobile.snap("mobile-pin-refused")
        assertTrue(AppStart.visibleTexts(mobile).toString(), back)
        assertEquals("internet", device.gsmConfig!!["apn"].asString)
        assertEquals("1234", device.simPin)
        assertFalse(device.gsmConfig!!["pin"].asString == device.simPin)
        assertEquals(1, device.wrongPins)
        mobile.finish()

        control.tapTag("cllWifi")
        assertTrue(AppStart.idleUntil { started = shadowOf(app).nextStartedActivity; started != null })
        assertEquals(ChargerWifiConnectionActivity::class.java.name, started!!.component?.className)
        val wifi = LoggedInApp.open(started!!)
        assertTrue(wifi.shows("Cafe"))
        wifi.snap("wifi")
        wifi.tap("Home")
        val password = wifi.getString(R.string.password_label)
        assertTrue(wifi.shows(password))
        wifi.type(password, "wrong-pass")
        wifi.tap(wifi.getString(R.string.join_network_button))
        assertTrue(AppStart.idleUntil { "swcon" in device.received })
        assertNull(device.wifiSsid)
        wifi.type(password, "home-pass")
        wifi.tap(wifi.getString(R.string.join_network_button))
        assertTrue(AppStart.idleUntil(20_000) { device.wifiSsid == "Home" })
        wifi.snap("wifi-joined")
        // The network it is on opens that network's options; their IP address is the one the charger holds on Wi-Fi.
        wifi.tapTag("cllConnectedTo")
        wifi.tapTag("cllIPAddress")
        assertTrue(AppStart.visibleTexts(wifi).toString(), wifi.shows("192.168.1.50"))
        wifi.snap("wifi-ip-address")
        wifi.finish()

        control.tapTag("cllEthernet")
        control.snap("ethernet")
        control.tapTag("cllIPAddress")
        assertTrue(control.shows("192.168.1.60"))
        control.snap("ip-address")

        control.tap(control.getString(R.string.mode_static))
        control.type(control.getString(R.string.ip_address), "192.168.1.300")
        control.type(control.getString(R.string.router), "192.168.1.254")
        control.snap("ip-malformed")
        control.tapTag("btnSave")
        val failed = control.getString(R.string.feature_save_failed)
        assertTrue(control.shows(failed))
        control.snap("ip-refused")
        assertNull(device.ipSettings["eth"])

        control.type(control.getString(R.string.ip_address), "192.168.1.80")
        control.tapTag("btnSave")
        assertTrue(AppStart.idleUntil(20_000) { device.ipSettings["eth"] != null })
        val kept = device.ipSettings["eth"]!!
        assertEquals(1, kept["mode"].asInt)
        assertEquals("192.168.1.80", kept["ip"].asString)
        assertEquals("192.168.1.254", kept["gateway"].asString)
        control.snap("ip-saved")

        // Saved, the IP address's screen leaves for Ethernet's, which says the settings are saved. Its HTTP proxy takes a
        // host name and port; the charger restarts once it holds them.
        assertTrue(control.shows(control.getString(R.string.settings_saved_successfully)))
        assertTrue(control.shows(control.getString(R.string.proxy_title)))
        control.tapTag("cllProxy")
        assertTrue(control.shows(control.getString(R.string.proxy_mode_manual)))
        control.tap(control.getString(R.string.proxy_mode_manual))
        control.tapTag("btnSave")
        assertTrue(control.shows(control.getString(R.string.field_required)))
        control.snap("proxy-host-required")
        assertTrue("spmod" !in device.received)
        control.type(control.getString(R.string.proxy_hostname), "proxy.example.com")
        control.type(control.getString(R.string.proxy_port), "8080")
        control.tapTag("btnSave")
        assertTrue(AppStart.idleUntil(20_000) { device.reboots == 1 })
        val proxy = device.settings["pmod"]!!.asJsonObject
        assertEquals("proxy.example.com", proxy["hostname"].asString)
        assertEquals(8080, proxy["port"].asInt)
        control.snap("proxy-saved")
    }

    /**
     * The old connectivity menu (ChargerConnectivityActivity, the charger open and linked over Bluetooth): each type
     * the charger has opens its screen; Ethernet opens its configuration (ZalriNorConfigActivity), showing the
     * addresses the charger holds (DHCP). A fixed address that is not IPv4, confirmed, is refused by the charger: the
     * error dialog, nothing held; a valid one is what the charger then holds, and the screen closes.
     */
    @Test
    fun `the connectivity menu's Ethernet configuration gives the charger a fixed address, a malformed one refused`() {
        val device = ChargerDevice(20031).apply { softwareVersion = "6.2.1" }
        screen = controlScreen(LoggedInApp.mainScreen("net@example.com", "Secret-123"), "Garage")
        connectOverBluetooth(device)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val menu = LoggedInApp.open(Intent(app, ChargerConnectivityActivity::class.java))
        // Wi-Fi and mobile data, which the charger has too, open their screens (the settings' ones).
        for ((cell, opened) in listOf(R.id.btn_wifi to ChargerWifiConnectionActivity::class, R.id.btn_mobile to ChargerPriveRioActivity::class)) {
            menu.requireViewById<View>(cell).also { assertTrue(it.isEnabled) }.performClick()
            assertEquals(opened.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
        val ethernet = menu.requireViewById<View>(R.id.btn_ethernet)
        assertTrue(ethernet.isEnabled)
        ethernet.performClick()
        val config = LoggedInApp.follow()
        assertEquals(ZalriNorConfigActivity::class.java, config.javaClass)
        val ip = config.requireViewById<TextFieldAtom>(R.id.ip_address_field)
        assertTrue("${device.received}", AppStart.idleUntil(20_000) { ip.text == "192.168.1.60" })
        config.requireViewById<SegmentedControlAtom>(R.id.ip_mode_tabs).getTabAt(1)!!.select()

        fun saveConfirmed(address: String): AlertDialog {
            ip.setText(address)
            config.requireViewById<ButtonAtom>(R.id.save_button).performClick()
            return ShadowAlertDialog.getLatestAlertDialog().also { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        val confirm = saveConfirmed("192.168.1.300")
        assertTrue("${device.received}", AppStart.idleUntil(20_000) { ShadowAlertDialog.getLatestAlertDialog() !== confirm })
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(config.getString(R.string.connection_configuration_error), shadowOf(error).message)
        assertNull(device.ipSettings["eth"])
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        saveConfirmed("192.168.1.80")
        assertTrue("${device.received}", AppStart.idleUntil(20_000) { device.ipSettings["eth"] != null })
        val kept = device.ipSettings["eth"]!!
        assertEquals(1, kept["mode"].asInt)
        assertEquals("192.168.1.80", kept["ip"].asString)
        assertEquals("192.168.1.1", kept["gateway"].asString)
        assertTrue(AppStart.idleUntil { config.isFinishing })
        assertTrue("spmod" !in device.received)
    }

    /**
     * The HTTP proxy of the Wi-Fi network the charger is on (its options, `wifi/configuration`): saved, the charger
     * restarts (the Wi-Fi configuration's "restart after configuring").
     */
    @Test
    fun `a proxy saved from the Wi-Fi network's options restarts the charger`() {
        val device = ChargerDevice(20031).apply { softwareVersion = "6.2.1"; wifiSsid = "Home" }
        val control = networkSettings(device)
        val app = ApplicationProvider.getApplicationContext<Application>()
        control.tapTag("cllWifi")
        var started: Intent? = null
        assertTrue(AppStart.idleUntil { started = shadowOf(app).nextStartedActivity; started != null })
        val wifi = LoggedInApp.open(started!!)
        wifi.tapTag("cllConnectedTo")
        assertTrue(wifi.shows(wifi.getString(R.string.proxy_title)))
        wifi.snap("wifi-options")
        wifi.tapTag("cllProxy")
        val shown = wifi.shows(wifi.getString(R.string.proxy_mode_manual))
        wifi.snap("wifi-proxy")
        assertTrue("${AppStart.visibleTexts(wifi)} ${device.received}", shown)
        wifi.tap(wifi.getString(R.string.proxy_mode_manual))
        wifi.type(wifi.getString(R.string.proxy_hostname), "proxy.example.com")
        wifi.type(wifi.getString(R.string.proxy_port), "3128")
        wifi.tapTag("btnSave")
        assertTrue(AppStart.idleUntil(20_000) { device.reboots == 1 })
        wifi.finish()
    }
}
