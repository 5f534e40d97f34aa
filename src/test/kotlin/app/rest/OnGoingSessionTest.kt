package app.rest

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.clickTag
import app.charger.controlScreen
import app.charger.hasTag
import app.charger.roots
import app.di5.ResourceIds
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** The ongoing session's card under the control screen's status card, over the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so that the screenshots show the whole card.
@Config(qualifiers = "w411dp-h1000dp")
class OnGoingSessionTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var street: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dora", "Driver")
            // A car charging (193): the cloud's live session has 7.4 kW and 3.2 kWh from the grid.
            street = cloud.addCharger(user, 20011, "Street", statusId = 193)
            // A Pulsar Pro (Eco-Smart, an external meter; its software reports live sessions) charging a car with Eco-Smart:
            // 4 kW of the 7.4 kW are solar surplus.
            cloud.addCharger(user, 20012, "Roof", partNumber = "PPR3-0-2-4", statusId = 193).apply {
                externalMeterStatus = 1; softwareVersion = "6.6.0"; surplusPower = 4.0
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * A charging car: the card shows the energy flow (the session's power) and the energy charged so far; tapped, its
     * details open with the start time and the energy from the grid. Paused from the status card, the session is idle:
     * the card shows the plugged-in car and no power.
     */
    @Test
    fun `a charging session shows its power and energy, opens its details and turns idle when paused`() {
        val screen = controlScreen(LoggedInApp.mainScreen("driver@example.com", "Secret-123"), "Street")
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { hasTag(screen, "onGoingSession") && "7.4" in texts(screen) })
        assertTrue("${texts(screen)}", texts(screen).any { it.startsWith("3.2 ") })
        val startLabel = screen.getString(ResourceIds.label_start)
        assertTrue(texts(screen).none { it.startsWith(startLabel) })
        AppStart.screenshot(screen, File("target/screenshots/rest/ongoing-session.png"))
        clickTag(screen, "tortaTix")
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { hasTag(screen, "lblGridEnergyPower") })
        // The stand-in's session started 30 minutes ago and took its 3.2 kWh from the grid alone.
        val details = texts(screen)
        val start = details.firstOrNull { it.startsWith(startLabel) }.toString()
        val started = LocalTime.now().minusMinutes(30)
        assertTrue("$details", (-1L..1L).any { started.plusMinutes(it).format(DateTimeFormatter.ofPattern("HH:mm")) in start })
        // Started earlier today, it reads "HH:mm today", not a day and month.
        if (LocalDateTime.now().minusMinutes(31).toLocalDate() == LocalDate.now()) {
            assertTrue("$details", " " + screen.getString(ResourceIds.today).lowercase() in start)
        }
        assertTrue("$details", screen.getString(ResourceIds.grid) in details && screen.getString(ResourceIds.green) !in details)
        assertTrue("$details", details.none { it.startsWith("2.2 ") || it.startsWith("1.0 ") })
        clickTag(screen, "btnStatusPrimaryAction")
        val plugged = screen.getString(R.string.caption_plugged)
        // The card shows the new state with the charger's next report, which comes on the app's clock.
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { street.statusId == 182 && plugged in texts(screen) })
        assertTrue("${texts(screen)}", "0" in texts(screen) && "7.4" !in texts(screen))
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** A charge with solar surplus measured by an external meter: the card shows the grid's and the green power beside the total. */
    @Test
    fun `a charge with solar surplus shows the grid's and the green power`() {
        val roof = controlScreen(LoggedInApp.mainScreen("driver@example.com", "Secret-123"), "Roof")
        assertTrue("${texts(roof)}", AppStart.idleUntil(30_000, clockRuns = true) { texts(roof).containsAll(listOf("3.4", "4.0", "7.4")) })
        assertTrue(roof.getString(R.string.energy_transfer_main_grid) in texts(roof))
        // The status card grows to its new subtitle with a size animation (clipped while it runs): drawn on the
        // running clock for a second, it has its whole size in the screenshot.
        roof.drawnUntil(1_000) { false }
        AppStart.screenshot(roof, File("target/screenshots/rest/ongoing-session-solar.png"))
        roof.finish()
        AppStart.idleUntil(1_000) { false }
    }
}
