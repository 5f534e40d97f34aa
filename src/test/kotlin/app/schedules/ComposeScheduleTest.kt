package app.schedules

import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.charger.controlScreen
import app.charger.findText
import app.payments.LoggedInApp
import app.settings.nodes
import app.settings.tap
import app.settings.type
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.charger_schedules.info.presentation.ScheduleInfoActivity
import com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditComposeActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
     * The list's add button opens the Compose screen; its information button opens the off-peak schedules' page; an
     * energy auto-stop out of range (0 kWh) turns Save off, and Save sends the new schedule with its 20 kWh to the
     * charger; the list then shows it. Tapped there, it opens on the same screen for editing: its new start and end
     * reach the charger.
     */
    @Test
    fun `a schedule added on the Compose screen reaches the charger, and its times edited there too`() {
        val control = screens.add(controlScreen(screens.add(LoggedInApp.mainScreen("compose@example.com", "Secret-123")), "Garage"))
        val list = screens.add(openScheduleList(control))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val add = screens.openFrom(list, SchedulesAddEditComposeActivity::class.java) as SchedulesAddEditComposeActivity
        assertTrue(AppStart.idleUntil { add.getString(R.string.title_add_schedule) in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/h17/schedule-add-compose.png"))
        // The one-time chip beside the weekly one says so in words.
        assertTrue(add.getString(R.string.does_not_repeat) in AppStart.visibleTexts(add))

        // The top bar's information button (an icon alone) opens the off-peak schedules' information page.
        val option = add.getString(R.string.energy_auto_stop_option)
        assertTrue(AppStart.idleUntil { add.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == option } == true } })
        fun SemanticsNode.labelled(): Boolean =
            SemanticsProperties.Text in config || SemanticsProperties.ContentDescription in config || children.any { it.labelled() }
        add.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && !it.labelled() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        var asked: Intent? = null
        assertTrue(AppStart.idleUntil {
            asked = shadowOf(add).nextStartedActivity?.takeIf { it.component?.className == ScheduleInfoActivity::class.java.name }
            asked != null
        })
        val info = LoggedInApp.open(asked!!)
        val infoTitle = info.getString(R.string.schedule_info_offpeak_title)
        assertTrue(AppStart.visibleTexts(info).toString(), AppStart.idleUntil { infoTitle in AppStart.visibleTexts(info) })
        AppStart.screenshot(info, File("target/h25/schedule-info.png"))
        // The page's list takes the screen under its top bar and scrolls there: its last item can be read.
        val scroll = info.requireViewById<ViewGroup>(R.id.info_list).getChildAt(0) as NestedScrollView
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val last = findText(info.window.decorView, info.getString(R.string.schedule_info_offpeak_fifth_item_title))!!
        assertTrue(AppStart.idleUntil { Rect().let { last.getGlobalVisibleRect(it) && it.height() == last.height } })
        info.finish()

        // The energy auto-stop (the switch beside its label): 0 kWh is out of range (Save goes off), 20 kWh is sent in Wh.
        val label = add.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == option } == true }
        add.nodes().first { n ->
            SemanticsProperties.ToggleableState in n.config &&
                n.positionInRoot.y < label.positionInRoot.y + label.size.height && label.positionInRoot.y < n.positionInRoot.y + n.size.height
        }.config[SemanticsActions.OnClick].action!!.invoke()
        add.type("kWh", "20")
        assertTrue(AppStart.idleUntil { add.saveEnabled() })
        add.type("kWh", "0")
        assertTrue(AppStart.idleUntil { !add.saveEnabled() })
        add.type("kWh", "20")
        add.save()
        assertTrue(cloud.received.toString(), AppStart.idleUntil {
            garage.schedules.singleOrNull()?.get("target")?.asJsonObject?.get("value")?.asInt == 20_000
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
}
