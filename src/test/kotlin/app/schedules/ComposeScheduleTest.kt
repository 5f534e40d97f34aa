package app.schedules

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.settings.nodes
import app.settings.tap
import app.settings.type
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Compose add and edit screen of a schedule (issue 17), which the list opens with the remote flag new_add_edit_schedule. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeScheduleTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("compose@example.com", "Secret-123", "Carl", "Compose")
            // A Pulsar Plus writes its schedules over the cloud from software 3.9.0.
            garage = cloud.addCharger(user, 20071, "Garage").apply { softwareVersion = "5.0.0" }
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

    /** Taps the screen's Save button once it is enabled. */
    private fun SchedulesAddEditComposeActivity.save() {
        val save = getString(R.string.action_save)
        assertTrue(AppStart.visibleTexts(this).toString(), AppStart.idleUntil {
            nodes().any { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == save } == true &&
                    n.parent?.config?.getOrNull(SemanticsProperties.Disabled) == null
            }
        })
        tap(save)
    }

    /**
     * The list's add button opens the Compose screen, whose Save sends the new schedule to the charger; the list then
     * shows it. Tapped there, it opens on the same screen for editing: its new start and end reach the charger.
     */
    @Test
    fun `a schedule added on the Compose screen reaches the charger, and its times edited there too`() {
        val control = screens.add(controlScreen(screens.add(LoggedInApp.mainScreen("compose@example.com", "Secret-123")), "Garage"))
        val list = screens.add(LoggedInApp.open(Intent(control, ScheduleListActivity::class.java)))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val add = screens.openFrom(list, SchedulesAddEditComposeActivity::class.java) as SchedulesAddEditComposeActivity
        assertTrue(AppStart.idleUntil { add.getString(R.string.title_add_schedule) in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/h17/schedule-add-compose.png"))
        add.save()
        assertTrue(cloud.received.toString(), AppStart.idleUntil { garage.schedules.size == 1 })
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
}
