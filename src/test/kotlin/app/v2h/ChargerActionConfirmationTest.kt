package app.v2h

import app.charger.clickTag
import app.charger.controlScreen
import app.charger.hasTag
import app.di5.ResourceIds
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The control screen asks before a start or stop that would override the charger's own automations (a schedule, on a
 * charger without control mode): the charger action confirmation sheet, over the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargerActionConfirmationTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var driveway: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("sheet@example.com", "Secret-123", "Sam", "Sheet")
            // A car plugged in with its charge paused (182); the charger charges on a schedule of its own at night.
            driveway = cloud.addCharger(user, 20051, "Driveway", statusId = 182).apply {
                schedules += JsonParser.parseString(
                    """{"id":0,"chargerId":20051,"start":"2200","stop":"0600","days":{"monday":true,"tuesday":true,"wednesday":true,
                    "thursday":true,"friday":true,"saturday":true,"sunday":true},"max_current":16,"enable":true,"type":0,"name":"Night"}""",
                ).asJsonObject
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * The control screen warns that the paused charger's automations are overridden. The status card's start asks in the
     * sheet first; cancelled there, nothing is sent and the charge stays paused;
     * confirmed there, the charger starts.
     */
    @Test
    fun `a start that would override the charger's schedule asks in the sheet first`() {
        val screen = controlScreen(LoggedInApp.mainScreen("sheet@example.com", "Secret-123"), "Driveway")
        val start = screen.getString(ResourceIds.start)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil(30_000) { hasTag(screen, "lblStatusTitle") && start in AppStart.visibleTexts(screen) })
        // Paused with a schedule of its own, the charger's automations are overridden: the control screen warns of it.
        val warning = screen.getString(ResourceIds.automationsWarningMessage)
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.idleUntil { warning in AppStart.visibleTexts(screen) })
        clickTag(screen, "btnStatusPrimaryAction")
        assertTrue(AppStart.idleUntil { hasTag(screen, "mdlChargerActionConfirmation") })
        AppStart.screenshot(screen, File("target/screenshots/v2h/start-confirmation-sheet.png"))
        clickTag(screen, "btnCancel")
        assertTrue(AppStart.idleUntil { !hasTag(screen, "mdlChargerActionConfirmation") })
        assertFalse(cloud.received.toString(), 1 in driveway.actions || driveway.statusId != 182)

        // Asked again and confirmed, the charger starts. The sheet sends the start from its own scope, which its
        // dismissal ends: on a device the sheet's hide animation outlasts the request's departure; here (animations
        // off) the test lets the request reach the stand-in before the screen runs on.
        clickTag(screen, "btnStatusPrimaryAction")
        assertTrue(AppStart.idleUntil { hasTag(screen, "mdlChargerActionConfirmation") })
        clickTag(screen, "btnOk")
        val end = System.currentTimeMillis() + 20_000
        while (1 !in driveway.actions && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(cloud.received.toString(), 1 in driveway.actions && driveway.statusId == 193)
        assertTrue(AppStart.idleUntil { !hasTag(screen, "mdlChargerActionConfirmation") })
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }
}
