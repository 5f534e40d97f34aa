package app.gridcodealerts

import app.charger.connectOverBluetooth
import app.charger.tapCharger
import app.payments.LoggedInApp
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The alerts of a charger's dynamic grid codes (the installation options' alerts cell), against the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridCodeAlertsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("alerts@example.com", "Secret-123", "Alma", "Alerts")
            cloud.addCharger(user, 20271, "Lab", partNumber = "QSX2-0-J-2-4-002-D").country = "GBR"
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The alerts screen, as the installation options' alerts cell opens it for the open charger (a Quasar 2 linked over
     * Bluetooth), gets its presenter and asks the charger for its grid-code alerts (with no firmware version known, the
     * universal grid-code command).
     */
    @Test
    fun `the grid-code alerts screen asks the open charger for its alerts`() {
        val device = ChargerDevice(20271)
        val main = LoggedInApp.mainScreen("alerts@example.com", "Secret-123")
        main.tapCharger("Lab")
        connectOverBluetooth(device)

        val screen = LoggedInApp.open(ChargerCalnoRaAlertsActivity.createIntent(main))
        assertEquals(ChargerCalnoRaAlertsActivity::class.java, screen.javaClass)
        assertTrue(device.received.toString(), AppStart.idleUntil(60_000) { "get_gc_alerts" in device.received })
        AppStart.screenshot(screen, File("target/screenshots/gridcodealerts/grid-code-alerts.png"))
        assertFalse(screen.isFinishing)
        screen.finish()
        main.finish()
    }
}
