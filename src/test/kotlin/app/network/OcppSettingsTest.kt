package app.network

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.connectOverBluetooth
import app.charger.controlScreen
import app.charger.openSettings
import app.charger.roots
import app.payments.LoggedInApp
import app.settings.tap
import app.settings.type
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The charger's OCPP back end, opened as a person does: the home list's charger, its control screen, the
 * top bar's settings, OCPP. The charger is a Quasar near the phone (the device stand-in), linked over Bluetooth,
 * which carries the OCPP configuration (g_ocpp, s_ocpp); the back ends offered come from the remote config.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcppSettingsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("ocpp@example.com", "Secret-123", "Otto", "Ocpp")
            cloud.addCharger(user, 20032, "Depot", partNumber = "QSD1-0-J-2-4-001-A")
            // The OCPP back ends the console offers (remote config V20221205_OCPPDropdownOptions).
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

    /** Flips the screen's switch, as a person taps it. */
    private fun Activity.toggle() {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val switch = roots(window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idleUntil(1_000) { false }
    }

    @After
    fun leave() {
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * OCPP turned on with a back end picked from the list: without a charge point id the screen asks for it and sends
     * nothing; with one, the charger holds the back end, its URL, the id and the password, and the app opens the
     * charger anew.
     */
    @Test
    fun `a back end picked for OCPP is kept by the charger, not without a charge point id`() {
        val device = ChargerDevice(20032).apply { softwareVersion = "6.2.1" }
        val control = controlScreen(LoggedInApp.mainScreen("ocpp@example.com", "Secret-123"), "Depot").also { screen = it }
        connectOverBluetooth(device)
        openSettings(control)
        control.snap("ocpp-settings")
        control.tapTag("cllOcpp")
        assertTrue(control.shows("Acme Cloud"))
        control.snap("ocpp")

        control.toggle()
        control.tap("Acme Cloud")
        control.tapTag("btnSave")
        assertTrue(control.shows(control.getString(R.string.field_required)))
        control.snap("ocpp-id-required")
        assertTrue("s_ocpp" !in device.received)

        control.type(control.getString(R.string.ocpp_charger_point_id), "CP-20032")
        control.type(control.getString(R.string.password_label), "s3cret")
        control.tapTag("btnSave")
        assertTrue(AppStart.idleUntil(20_000) { device.ocpp["e"] == 1 })
        assertEquals("wss://ocpp.acme.example/ws", device.ocpp["u"])
        assertEquals("CP-20032", device.ocpp["chid"])
        assertEquals("s3cret", device.ocpp["pw"])
        // Its control screen opened again over the settings' screens, these close.
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { control.isFinishing })
    }
}
