package app.schedules

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.clickTag
import app.charger.controlScreen
import app.charger.hasTag
import app.charger.setSlider
import app.payments.LoggedInApp
import app.settings.nodes
import app.settings.tap
import app.settings.type
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Compose add and edit screen of a schedule, which the list opens with the remote flag new_add_edit_schedule. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeScheduleTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger
        private lateinit var shed: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("compose@example.com", "Secret-123", "Carl", "Compose")
            // A Pulsar Plus writes its schedules over the cloud from software 3.9.0.
            garage = cloud.addCharger(user, 20071, "Garage").apply { softwareVersion = "5.0.0" }
            // Its maximum charging current, 20 A, is what the power limit of a new schedule starts at.
            shed = cloud.addCharger(user, 20072, "Shed").apply { softwareVersion = "5.0.0"; maxChargingCurrent = 20 }
            FirebaseRemoteConfig.getInstance().all[FeatureFlag.NEW_ADD_EDIT_SCHEDULE.value] = FirebaseRemoteConfigValue("true")
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.NEW_ADD_EDIT_SCHEDULE.value)
            cloud.stop()
        }
    }

    private val screens = OpenedScreens()

    @After
    fun leave() = screens.leave()

    private fun SchedulesAddEditComposeActivity.saveEnabled(): Boolean {
        val save = getString(R.string.action_save)
        return nodes().any { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == save } == true &&
                n.parent?.config?.getOrNull(SemanticsProperties.Disabled) == null
        }
    }

    /** Taps the screen's Save button once it is enabled. */
    private fun SchedulesAddEditComposeActivity.save() {
        assertTrue(AppStart.visibleTexts(this).toString(), AppStart.idleUntil { saveEnabled() })
        tap(getString(R.string.action_save))
    }

    /**
     * The list's add button opens the Compose screen; its information button opens the charging schedules' sheet; an
     * energy auto-stop out of range (0 kWh) turns Save off; the power limit's sheet sets 10 A, and Save sends the new
     * schedule with its 20 kWh and 10 A to the charger; the list then shows it. Tapped there, it opens on the same screen for editing: its new start and end
     * reach the charger.
     */
    @Test
    fun `a schedule added on the Compose screen reaches the charger, and its times edited there too`() {
        val control = screens.add(controlScreen(screens.add(LoggedInApp.mainScreen("compose@example.com", "Secret-123")), "Garage"))
        val list = screens.add(openScheduleList(control))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val add = screens.openFrom(list, SchedulesAddEditComposeActivity::class.java) as SchedulesAddEditComposeActivity
        assertTrue(AppStart.idleUntil { add.getString(R.string.title_add_schedule) in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-add-compose.png"))
        // The one-time chip beside the weekly one says so in words.
        assertTrue(add.getString(R.string.does_not_repeat) in AppStart.visibleTexts(add))

        // The top bar's information button (an icon alone) opens the charging schedules' information sheet; back closes it.
        val option = add.getString(R.string.energy_auto_stop_option)
        assertTrue(AppStart.idleUntil { add.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == option } == true } })
        fun SemanticsNode.labelled(): Boolean =
            SemanticsProperties.Text in config || SemanticsProperties.ContentDescription in config || children.any { it.labelled() }
        add.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && !it.labelled() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val infoTitle = add.getString(R.string.charging_info_title)
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { infoTitle in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-info-sheet.png"))
        add.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { infoTitle !in AppStart.visibleTexts(add) })

        // The switch beside a label.
        fun switchBeside(text: String) {
            val label = add.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            add.nodes().first { n ->
                SemanticsProperties.ToggleableState in n.config &&
                    n.positionInRoot.y < label.positionInRoot.y + label.size.height && label.positionInRoot.y < n.positionInRoot.y + n.size.height
            }.config[SemanticsActions.OnClick].action!!.invoke()
        }
        // The energy auto-stop: 0 kWh is out of range (Save goes off), 20 kWh is sent in Wh.
        switchBeside(option)
        add.type("kWh", "20")
        assertTrue(AppStart.idleUntil { add.saveEnabled() })
        add.type("kWh", "0")
        assertTrue(AppStart.idleUntil { !add.saveEnabled() })
        add.type("kWh", "20")
        // The power limit: its line opens the sheet over the form, whose slider's 10 A its button keeps for the schedule.
        switchBeside(add.getString(R.string.schedules_power_limit_title))
        val limit = add.getString(R.string.set_schedules_power_limit) + ": "
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(add).any { it.startsWith(limit) } })
        add.tap(AppStart.visibleTexts(add).first { it.startsWith(limit) })
        setSlider(add, "sldMaxChargingRate", 10f)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(add).any { it.trim() == "10A" } })
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-power-limit-sheet.png"))
        clickTag(add, "btnSetRate")
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { "${limit}10 A" in AppStart.visibleTexts(add) })
        add.save()
        assertTrue(cloud.received.toString(), AppStart.idleUntil {
            garage.schedules.singleOrNull()?.let { it["target"].asJsonObject["value"].asInt == 20_000 && it["max_current"].asInt == 10 } == true
        })
        screens.returnResult(list, add)
        var listed = ""
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(list).firstOrNull { " - " in it }?.also { listed = it } != null })

        list.tap(listed)
        val edit = screens.openFrom(list, SchedulesAddEditComposeActivity::class.java) as SchedulesAddEditComposeActivity
        edit.type(edit.getString(R.string.time_range_start), "0100")
        edit.type(edit.getString(R.string.time_range_end), "0500")
        edit.save()
        assertTrue(garage.schedules.toString(), AppStart.idleUntil {
            garage.schedules.single().let { it["start"].asString == "0100" && it["stop"].asString == "0500" }
        })
        screens.returnResult(list, edit)
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.idleUntil { "01:00 AM - 05:00 AM" in AppStart.visibleTexts(list) })
    }

    /**
     * The power limit's sheet opens on the applied 20 A; its button, with the slider left where it is, keeps 20 A, and
     * Save sends the schedule with 20 A to the charger (the sheet's button used to clear the current, sent as 0).
     */
    @Test
    fun `the power limit's sheet confirmed untouched keeps the applied current`() {
        val control = screens.add(controlScreen(screens.add(LoggedInApp.mainScreen("compose@example.com", "Secret-123")), "Shed"))
        val list = screens.add(openScheduleList(control))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val add = screens.openFrom(list, SchedulesAddEditComposeActivity::class.java) as SchedulesAddEditComposeActivity
        // The switch beside the power limit's label turns it on.
        val title = add.getString(R.string.schedules_power_limit_title)
        assertTrue(AppStart.idleUntil { title in AppStart.visibleTexts(add) })
        val label = add.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        add.nodes().first { n ->
            SemanticsProperties.ToggleableState in n.config &&
                n.positionInRoot.y < label.positionInRoot.y + label.size.height && label.positionInRoot.y < n.positionInRoot.y + n.size.height
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val limit = add.getString(R.string.set_schedules_power_limit) + ": "
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { "${limit}20 A" in AppStart.visibleTexts(add) })
        add.tap("${limit}20 A")
        clickTag(add, "btnSetRate")
        assertTrue(AppStart.idleUntil { !hasTag(add, "btnSetRate") })
        add.save()
        assertTrue(cloud.received.toString(), AppStart.idleUntil { shed.schedules.isNotEmpty() })
        assertEquals(shed.schedules.toString(), 20, shed.schedules.single()["max_current"].asInt)
    }
}
