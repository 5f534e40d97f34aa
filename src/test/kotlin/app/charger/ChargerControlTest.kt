package app.charger

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.settings.tap
import app.network.drawnUntil
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import app.di5.ResourceIds
import com.privorio.main.container.presentation.MainActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import connection.ConnectionType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Opening a charger from the home list and its control screen, over the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargerControlTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var carport: CloudStub.Charger
        private lateinit var driveway: CloudStub.Charger
        private lateinit var garage: CloudStub.Charger
        private lateinit var porch: CloudStub.Charger
        private lateinit var barn: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            garage = cloud.addCharger(user, 20001, "Garage")
            // The cloud offers it newer software.
            carport = cloud.addCharger(user, 20002, "Carport").apply { latestFirmwareVersion = "5.1.0" }
            // A car is plugged in and its charge paused by the user (182).
            driveway = cloud.addCharger(user, 20003, "Driveway", statusId = 182)
            porch = cloud.addCharger(user, 20004, "Porch", statusId = 182)
            // An installer, to whom the remote flag commissioning_banner (read at the app's start) offers the charger's set-up.
            val other = cloud.createUser("other@example.com", "Secret-123", "Otto", "Other").apply { installer = true }
            FirebaseRemoteConfig.getInstance().all[FeatureFlag.COMMISSIONING_BANNER.value] = FirebaseRemoteConfigValue("true")
            // A charger that has no time zone; one that doesn't update its software by itself, for which the cloud holds
            // a tampering warning (its software reads the charger's notifications).
            cloud.addCharger(other, 20005, "Shed").apply { softwareVersion = "6.6.0"; timeZone = "" }
            barn = cloud.addCharger(other, 20006, "Barn").apply {
                automaticUpdates = false; softwareVersion = "6.6.0"; securityWarnings += "tampering" to System.currentTimeMillis() / 1000 - 3600
            }
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.COMMISSIONING_BANNER.value)
            cloud.stop()
        }
    }

    private fun mainScreen(email: String = "owner@example.com"): MainActivity = LoggedInApp.mainScreen(email, "Secret-123")

    /** Taps [name] on the home list and opens the control screen that the app asks for, once it shows the charger. */
    private fun controlScreen(name: String, email: String = "owner@example.com"): Activity = controlScreen(mainScreen(email), name)

    /** The texts of the Compose nodes on [activity], each node on its own. */
    private fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Opening a charger builds its features (ChargerComponentFactory) and makes it the app's current
     * charger: the control screen is asked for with that charger's id, over the cloud as it is online.
     */
    @Test
    fun `tapping a charger opens it and asks for its control screen over the cloud`() {
        mainScreen().tapCharger("Garage")
        val app = ApplicationProvider.getApplicationContext<Application>()
        var control: Intent? = null
        assertTrue(AppStart.idleUntil {
            control = shadowOf(app).peekNextStartedActivity()?.takeIf { it.component?.className == ZalraRiaActivity::class.java.name }
            control != null
        })
        assertEquals(20001L, control!!.getLongExtra("ARG_CHARGER_ID", 0L))
        assertEquals(ConnectionType.CLOUD, control!!.getSerializableExtra("CONNECTION_TYPE"))
    }

    /**
     * The control screen connects to the charger over the cloud and shows it: its name and its lock state (unlocked)
     * in the top bar, and the banner of the newer software that the cloud offers. The top bar's settings button opens the
     * charger's settings.
     */
    @Test
    fun `the control screen shows the charger that the cloud holds and opens its settings`() {
        val screen = controlScreen("Carport")
        assertTrue(texts(screen).toString(), AppStart.idleUntil(20_000) { hasTag(screen, "bnrSymeToAvailable") })
        // The cards change size with animations on the clock: drawn on the running clock for a second, they have their
        // whole size in the screenshot (its first frame clips them).
        screen.drawnUntil(1_000) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/control-screen.png"))
        openSettings(screen)
        // The navigation's transition runs on the clock, which moves here as Android's does; Robolectric draws no
        // frames, and Compose lays the new destination out when the window is drawn (here, for the screenshot).
        AppStart.idleUntil(3_000, clockRuns = true) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/settings.png"))
        val shown = screen.getString(R.string.solve_lia_title) in texts(screen)
        // Drawn, the settings' animations keep asking for frames on the paused clock: the person leaves the screen.
        screen.finish()
        AppStart.idleUntil(1_000) { false }
        assertTrue(shown)
    }

    /** The top bar's lock button locks the charger in the cloud and shows it locked; tapped again, it unlocks it. */
    @Test
    fun `the top bar's lock button locks and unlocks the charger`() {
        val screen = controlScreen("Carport")
        clickTag(screen, "icnTopBarUnlocked")
        // The top bar shows the lock state of the charger's next report, which comes on the app's clock.
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { carport.locked && hasTag(screen, "icnTopBarLocked") })
        clickTag(screen, "icnTopBarLocked")
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { !carport.locked && hasTag(screen, "icnTopBarUnlocked") })
    }

    /**
     * The status card shows the state that the cloud holds (a paused charge offers Start); Start makes the charger
     * charge in the cloud and the card then offers Stop, which pauses it again.
     */
    @Test
    fun `the status card starts and pauses a charge`() {
        val screen = controlScreen("Driveway")
        val start = screen.getString(ResourceIds.start)
        val stop = screen.getString(ResourceIds.stop)
        assertTrue("${texts(screen)}", AppStart.idleUntil(20_000) { hasTag(screen, "lblStatusTitle") && start in texts(screen) })
        screen.drawnUntil(1_000) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/status-card.png"))
        clickTag(screen, "btnStatusPrimaryAction")
        // The card shows the new state with the charger's next report, which comes on the app's clock.
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { driveway.statusId == 193 && stop in texts(screen) })
        screen.drawnUntil(1_000) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/status-card-charging.png"))
        clickTag(screen, "btnStatusPrimaryAction")
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { driveway.statusId == 182 && start in texts(screen) })
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * A start that the cloud refuses (the charger has gone offline since its last report) shows the code's error at
     * once, long before the start's time-out (30 s over the cloud) would.
     */
    @Test
    fun `a start that the cloud refuses shows the error at once`() {
        val screen = controlScreen("Porch")
        val start = screen.getString(ResourceIds.start)
        assertTrue("${texts(screen)}", AppStart.idleUntil(20_000) { hasTag(screen, "lblStatusTitle") && start in texts(screen) })
        porch.statusId = 0
        clickTag(screen, "btnStatusPrimaryAction")
        val error = screen.getString(R.string.something_went_wrong)
        assertTrue("${texts(screen)}", AppStart.idleUntil(8_000, clockRuns = true) { error in texts(screen) })
        assertTrue(porch.actions.isEmpty())
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * The maximum-current card (shown once the status card has the charger's state) opens its sheet; the value set
     * there is kept by the cloud and the card shows it.
     */
    @Test
    fun `the max-current card's sheet sets the charger's maximum current`() {
        val screen = controlScreen("Garage")
        clickTag(screen, "btnMaxCurrentSettings")
        // The sheet slides in on the clock; Compose lays it out when the window is drawn (the screenshot).
        AppStart.idleUntil(3_000, clockRuns = true) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/max-current-sheet.png"))
        setSlider(screen, "sldMaxChargingRate", 10f)
        clickTag(screen, "btnSetRate")
        assertTrue(AppStart.idleUntil(20_000) { garage.maxChargingCurrent == 10 })
        assertTrue("${texts(screen)}", AppStart.idleUntil(30_000, clockRuns = true) { texts(screen).any { it.startsWith("10") } })
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /**
     * A charger that has no time zone asks for one once its control screen has connected: the time-zone screen opens
     * over the control screen.
     */
    @Test
    fun `a charger without a time zone opens the time-zone screen`() {
        mainScreen("other@example.com").tapCharger("Shed")
        val screen = openControlScreen()
        // The navigation's transition runs on the clock; Compose lays the new destination out when the window is drawn.
        val description = screen.getString(R.string.time_zone_description)
        val shown = screen.drawnUntil(60_000) { description in AppStart.visibleTexts(screen) }
        AppStart.screenshot(screen, File("target/screenshots/charger/time-zone-prompt.png"))
        screen.finish()
        AppStart.idleUntil(1_000) { false }
        assertTrue(shown)
    }

    /**
     * The control screen shows the charger's unread security warning that the cloud holds. A charger that doesn't
     * update its software by itself offers its automatic updates once its control screen has connected; the prompt's
     * button turns them on in the cloud. The user is an installer: the commissioning banner's start opens the
     * installer's settings (the charger's set-up); back on the control screen the banner offers to continue it.
     */
    @Test
    fun `the security warning shows, the automatic-updates prompt turns them on and the commissioning banner opens the set-up`() {
        val screen = controlScreen("Barn", "other@example.com")
        assertTrue("${texts(screen)}", AppStart.idleUntil(20_000) { hasTag(screen, "cmSecurityWarning") })
        AppStart.idleUntil(3_000, clockRuns = true) { false }
        AppStart.screenshot(screen, File("target/screenshots/charger/automatic-updates-prompt.png"))
        assertTrue("${texts(screen)}", AppStart.idleUntil(20_000) { hasTag(screen, "mdlActivateAutomaticUpdates") })
        screen.tap(screen.getString(ResourceIds.ENABLE_AUTOMATIC_UPDATES_BUTTON))
        assertTrue(AppStart.idleUntil(20_000) { barn.automaticUpdates })
        screen.tap(screen.getString(ResourceIds.commissioning_banner_start_button))
        val setUp = screen.getString(R.string.settings_installers_title)
        assertTrue("${texts(screen)}", screen.drawnUntil(20_000) { setUp in texts(screen) })
        AppStart.screenshot(screen, File("target/screenshots/charger/installer-settings.png"))
        (screen as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        val goOn = screen.getString(ResourceIds.commissioning_banner_continue_button)
        assertTrue("${texts(screen)}", screen.drawnUntil(20_000) { goOn in texts(screen) && setUp !in texts(screen) })
        screen.finish()
        AppStart.idleUntil(1_000) { false }
    }
}
