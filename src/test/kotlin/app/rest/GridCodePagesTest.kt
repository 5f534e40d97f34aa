package app.rest

import app.payments.LoggedInApp
import app.settings.installationOptions
import app.settings.leave
import app.settings.touchMiddle
import app.start.AppStart
import bledevice.ChargerDevice
import cloudstub.CloudStub
import com.privorio.R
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

/** The grid-code screen's page for the charger's grid standard shows the settings the charger holds for it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridCodePagesTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("grid@example.com", "Secret-123", "Gina", "Grid")
            cloud.addCharger(user, 20005, "Annex", partNumber = "QSD1-0-J-2-4-001-A")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Test
    fun `the UK G99 page shows the charger's trip values and the DE VDE4105 page its set points`() {
        val device = ChargerDevice(20005)
        // The charger was installed under UK G99: its grid code applies the UK block it holds.
        device.settings["gcd"]!!.asJsonObject.addProperty("nor", 1)
        // The installation options' grid code cell opens the grid codes: the charger's standard is UK G99.
        val (control, options) = installationOptions(LoggedInApp.mainScreen("grid@example.com", "Secret-123"), device, "Annex")
        options.touchMiddle(R.id.cll_solle_van_options, device)
        val screen = LoggedInApp.follow()
        assertEquals(ChargerSolleVanActivity::class.java, screen.javaClass)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(30_000) {
            AppStart.visibleTexts(screen).containsAll(listOf("184.00", "2.50", "262.20", "52.00", "1.00"))
        })
        AppStart.screenshot(screen, File("target/screenshots/rest/grid-code-uk-g99.png"))

        // Picking DE VDE4105 (second in the list) writes it; the charger then applies that standard's settings, which
        // the screen shows when opened again: the over-frequency start with one decimal, the trips with two.
        screen.requireViewById<DropdownAtom>(R.id.dropdown).selectIndex(1)
        assertTrue(AppStart.idleUntil { device.settings["gcd"]?.asJsonObject?.get("nor")?.asInt == 2 })
        screen.finish()
        options.touchMiddle(R.id.cll_solle_van_options, device)
        val again = LoggedInApp.follow()
        assertTrue(AppStart.visibleTexts(again).toString(), AppStart.idleUntil(30_000) {
            AppStart.visibleTexts(again).containsAll(listOf("50.2", "103.50", "276.00", "51.50"))
        })
        AppStart.screenshot(again, File("target/screenshots/rest/grid-code-de-vde4105.png"))
        leave(again, options, control)
    }
}
