package app.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.charger.controlScreen
import app.charger.hasTag
import app.charger.openSettings
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.start.AppStart
import app.di5.ResourceIds
import app.util5.FeatureUtils
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.obmerel.charger_info.presentation.BradaTraActivity
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The settings that wait for the charger's connection, opened as a person does: the home list's charger,
 * its control screen (which connects it over the cloud), the top bar's settings. (The electricity cost opened this way
 * shows its loading error: not yet tested.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnergyCostSettingsTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var carport: CloudStub.Charger
        private lateinit var shed: CloudStub.Charger
        private lateinit var barn: CloudStub.Charger
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("cost@example.com", "Secret-123", "Cora", "Cost")
            carport = cloud.addCharger(user, 20021, "Carport")
            // A charger whose software reports its version: the time zone needs 5.11.0 on this model.
            shed = cloud.addCharger(user, 20022, "Shed").apply { softwareVersion = "6.6.0" }
            barn = cloud.addCharger(user, 20023, "Barn")
            garage = cloud.addCharger(user, 20024, "Garage").apply { softwareVersion = "6.6.0" }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    /** The charger's settings on its control screen. */
    private fun settings(charger: String = "Carport"): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("cost@example.com", "Secret-123"), charger).also { screen = it }
        openSettings(control)
        control.drawn("h16b", "settings")
        return control
    }

    @After
    fun close() = leave(screen)

    /** A charger whose live status reports no PRU: backup power tells that the PRU is not detected. */
    @Test
    fun `backup power shows a charger without its PRU as not detected`() {
        val control = settings()
        control.tap(control.getString(R.string.prine_nix_title))
        control.drawn("h16b", "backup-power")
        val notDetected = control.getString(R.string.pru_more_info_button)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { notDetected in AppStart.visibleTexts(control) })
    }

    /**
     * The charger's time zone, chosen from its information screen, reaches the cloud. Saved, the time zone's screen
     * closes and the information, told of the change, reads the new zone back.
     */
    @Test
    fun `the time zone of a charger reached over the cloud is saved in the cloud and read back`() {
        val control = settings("Shed")
        control.tap("Shed")
        control.drawn("h16b", "charger-info")
        control.tap(control.getString(R.string.time_zone_title))
        control.drawn("h16b", "time-zone")
        // The dropdown's closed field shows no label but its mandatory mark (its title heads the list it opens).
        val description = control.getString(R.string.time_zone_description)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { description in AppStart.visibleTexts(control) })
        control.tapIcon("*")
        control.tap(FeatureUtils.formatTimeZone("Asia/Tokyo"))
        control.drawn("h16b", "time-zone-chosen")
        control.tap(control.getString(R.string.save))
        // The save button while the cloud takes the time zone (its loading animation beside the label).
        control.drawnUntil(5_000) { hasTag(control, "loadingAtom") }
        AppStart.screenshot(control, File("target/screenshots/settings/time-zone-saving.png"))
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { shed.timeZone == "Asia/Tokyo" })
        // The time zone's field showed Tokyo too: its screen gone, the zone shown is the information's own.
        val tokyo = FeatureUtils.formatTimeZone("Asia/Tokyo")
        assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil {
            AppStart.visibleTexts(control).let { tokyo in it && description !in it }
        })
    }

    /**
     * Renamed from its information screen, the charger's new name reaches the cloud; the name's screen closes and the
     * information shows the new name. Back on the home list, it shows.
     */
    @Test
    fun `a charger renamed from its information shows its new name on the home list`() {
        val control = settings("Barn")
        control.tap("Barn")
        control.drawn("h16b", "barn-info")
        control.tap(control.getString(R.string.cyra_tra_title))
        control.drawn("h16b", "charger-name")
        control.type(control.getString(R.string.charger_name_label), "Workshop")
        control.tap(control.getString(R.string.save))
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { barn.name == "Workshop" })
        val label = control.getString(R.string.charger_name_label)
        assertTrue(AppStart.visibleTexts(control).toString(), control.drawnUntil {
            AppStart.visibleTexts(control).let { "Workshop" in it && label !in it }
        })
        val home = LoggedInApp.backHome(control)
        assertTrue(AppStart.visibleTexts(home).toString(), AppStart.idleUntil(20_000) { "Workshop" in AppStart.visibleTexts(home) })
    }

    /**
     * The old charger info screen (BradaTraActivity), started from a charger's control screen as the old settings menu
     * starts it (no extras: it reads the charger the app has open), shows the cloud's name and serial number and the
     * version, and its version opens the software update; a new name saved there reaches the cloud, and the screen
     * closes.
     */
    @Test
    fun `the old charger info shows the charger's data and saves a new name in the cloud`() {
        val control = controlScreen(LoggedInApp.mainScreen("cost@example.com", "Secret-123"), "Garage").also { screen = it }
        // As the menu's Navigator.navigate(activity, BradaTraActivity.class) does.
        control.startActivity(Intent(control, BradaTraActivity::class.java))
        val info = LoggedInApp.follow()
        assertEquals(BradaTraActivity::class.java, info.javaClass)
        val name = info.requireViewById<TextFieldAtom>(R.id.input_cyra_tra)
        assertTrue(AppStart.visibleTexts(info).toString(), AppStart.idleUntil(20_000) { name.getText() == "Garage" })
        AppStart.screenshot(info, File("target/screenshots/settings/charger-info.png"))
        val texts = AppStart.visibleTexts(info)
        assertTrue(texts.toString(), "20024" in texts && "6.6.0" in texts)
        // Its version opens the software update (the charger runs software), as the settings' version row does.
        info.requireViewById<View>(R.id.cell_firmware_version).requireViewById<View>(R.id.content_layout).performClick()
        val update = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ChargerSoftwareUpdateActivity::class.java.name, update?.component?.className)
        name.setText("Workbench")
        info.requireViewById<View>(R.id.btn_save).performClick()
        assertTrue(cloud.received.toString(), AppStart.idleUntil(20_000, clockRuns = true) { garage.name == "Workbench" })
        assertTrue(AppStart.idleUntil { info.isFinishing })
    }

    /** Restarting the charger from its settings sends the cloud's restart action; the app opens the charger anew. */
    @Test
    fun `restarting a charger reached over the cloud sends the restart action`() {
        val control = settings("Shed")
        control.tap(control.getString(ResourceIds.restartTitle))
        control.drawn("h16b", "restart")
        val button = control.getString(R.string.restart_charger_button)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil(20_000) { button in AppStart.visibleTexts(control) })
        control.tap(button)
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { 3 in shed.actions })
        // Its control screen opened again over the settings' screens, these close.
        assertTrue(AppStart.idleUntil(20_000, clockRuns = true) { control.isFinishing })
    }
}
