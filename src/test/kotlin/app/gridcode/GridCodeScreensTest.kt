package app.gridcode

import app.payments.LoggedInApp
import app.settings.installationOptions
import app.settings.leave
import app.settings.touchMiddle
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.google.android.material.tabs.TabLayout
import com.privorio.R
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaActivity
import com.privorio.obmerel.charger_grid_codes.container.presentation.ChargerSolleVanActivity
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The grid-code screens of a Quasar 2, from the app's start, against the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the settings are drawn on the control screen, with its Compose vector icons
class GridCodeScreensTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(user, 20003, "Lab", partNumber = "QSX2-0-J-2-4-002-D").country = "GBR"
            cloud.addCharger(user, 20004, "Barn", partNumber = "QSD1-0-J-2-4-001-A")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The dynamic grid codes of the installation options: the screen shows the regulation the charger applies
     * (read over Bluetooth: with no firmware version known, the universal grid-code commands) and its log of changes.
     */
    @Test
    fun `the grid-code screen shows the charger's regulation and its log of changes`() {
        val device = ChargerDevice(20003)
        // A touch on the middle of the installation options' dynamic grid codes' cell opens the grid codes.
        val (control, options) = installationOptions(LoggedInApp.mainScreen("owner@example.com", "Secret-123"), device, "Lab")
        options.touchMiddle(R.id.cll_evle_via, device)
        val screen = LoggedInApp.follow()
        assertEquals(ChargerEvleViaActivity::class.java, screen.javaClass)
        assertTrue("${AppStart.visibleTexts(screen)} ${device.received}", AppStart.idleUntil(60_000) { "EN 50549-1" in AppStart.visibleTexts(screen) })
        device.gridCodeLogs += device.gridCodeLog("Olga Owner", "owner@example.com", 1, 2)
        val tabs = screen.requireViewById<TabLayout>(R.id.segmented_control)
        assertTrue(AppStart.idleUntil { tabs.tabCount == 2 })
        tabs.getTabAt(1)!!.select()
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(screen).containsAll(listOf("installer@example.com", "owner@example.com")) })
        AppStart.screenshot(screen, File("target/screenshots/gridcode/grid-code-logs.png"))
        assertTrue("get_gc_logs" in device.received)
        leave(screen, options, control)
    }

    /** The grid code of a Quasar (installation options): picking a regulation writes it to the charger, and the screen shows it. */
    @Test
    fun `a grid code picked on the grid-code screen is written to the charger`() {
        val device = ChargerDevice(20004)
        // The installation options' grid code cell opens the grid codes.
        val (control, options) = installationOptions(LoggedInApp.mainScreen("owner@example.com", "Secret-123"), device, "Barn")
        options.touchMiddle(R.id.cll_solle_van_options, device)
        val screen = LoggedInApp.follow()
        assertEquals(ChargerSolleVanActivity::class.java, screen.javaClass)
        assertTrue(AppStart.idleUntil { "r_gcd" in device.received })
        screen.requireViewById<DropdownAtom>(R.id.dropdown).selectIndex(1)
        assertTrue(AppStart.idleUntil { device.settings["gcd"]?.asJsonObject?.get("nor")?.asInt == 2 })
        assertTrue(AppStart.idleUntil { "DE VDE4105" in AppStart.visibleTexts(screen) })
        assertEquals("GBR", device.settings["gcd"]!!.asJsonObject["cty"].asString)
        // Its page (SolleTecSetPointFragment) shows the set point and cos phi the charger holds for it, kept by the write.
        val setPoint = screen.getString(R.string.solle_tec_set_point_medium)
        assertTrue("${AppStart.visibleTexts(screen)}", AppStart.idleUntil { AppStart.visibleTexts(screen).containsAll(listOf(setPoint, "0.95")) })
        assertEquals(2, device.settings["gcd"]!!.asJsonObject["DE_VDE_4015"].asJsonObject["ops"].asInt)
        leave(screen, options, control)
    }
}
