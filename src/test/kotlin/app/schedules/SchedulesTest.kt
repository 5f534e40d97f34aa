package app.schedules

import app.charger.findText
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.charger.controlScreen
import app.settings.nodes
import app.settings.tap
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.gson.JsonParser
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import app.di5.ViewIds
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The charger's schedules, from the app's start, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshots draw Compose vector icons
class SchedulesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            // A Pulsar Plus writes its schedules over the cloud from software 3.9.0.
            garage = cloud.addCharger(user, 20001, "Garage").apply { softwareVersion = "5.0.0" }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val screens = OpenedScreens()

    @After
    fun leave() = screens.leave()

    /** A schedule as the app sends it to the cloud: every night from 22:00 to 06:00 (UTC), at 16 A. */
    private fun night() = JsonParser.parseString(
        """{"id":0,"chargerId":20001,"start":"2200","stop":"0600","days":{"monday":true,"tuesday":true,"wednesday":true,
        "thursday":true,"friday":true,"saturday":true,"sunday":true},"max_current":16,"enable":true,"type":0,"name":"Night",
        "uid":null,"created_at":null,"repeat":null,"target":null}""",
    ).asJsonObject

    /**
     * Logs in, taps the charger in the home list (the app opens it: it becomes the current charger), waits for its control
     * screen to connect over the cloud and taps its schedules entry, which opens the schedule list (ZalraRiaNavHost's
     * activity destination Route.ScheduleList).
     */
    private fun scheduleList(): Activity {
        val control = screens.add(controlScreen(screens.add(LoggedInApp.mainScreen("owner@example.com", "Secret-123")), "Garage"))
        return screens.add(openScheduleList(control))
    }

    /**
     * The list shows the schedules the charger holds; its add button opens the add screen (the form starts at the next
     * hour, every day; without a day it can't be added), whose Add button sends the new schedule to the charger, and the
     * list then shows both; tapping a listed schedule opens it for editing: saved there with other days, the charger
     * holds them; deleting it there (after the confirmation) removes it from the charger; a listed schedule's switch
     * turns it off on the charger.
     */
    @Test
    fun `a schedule added from the list reaches the charger, one deleted from its edit screen is gone, one switched off is off`() {
        garage.schedules += night()
        val list = scheduleList()
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.idleUntil { "10:00 PM - 06:00 AM" in AppStart.visibleTexts(list) })
        AppStart.screenshot(list, File("target/screenshots/schedules/schedule-list.png"))
        list.tap(list.getString(R.string.schedules_add_schedule))
        val add = screens.openFrom(list, SchedulesAddEditActivity::class.java)
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-add.png"))
        // A schedule without a day is refused: clearing the days (the every-day filter, on for a new schedule)
        // disables Add; choosing every day again enables it.
        val addButton = add.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        // The days and their filters stand above the Add button, not under it, the last filter within the width.
        assertAbove(add.requireViewById(R.id.galvo_vio), addButton)
        assertTrue(add.requireViewById<View>(R.id.btn_filter_weekend).right <= add.requireViewById<View>(R.id.galvo_vio).width)
        // Each day's name ends above the filters (one of more lines than the others ran under them).
        val filters = add.requireViewById<View>(R.id.btn_filter_every_day)
        listOf(R.id.monday_item, R.id.tuesday_item, R.id.wednesday_item, R.id.thursday_item, R.id.friday_item, R.id.saturday_item, R.id.sunday_item)
            .forEach { assertAbove(add.requireViewById<View>(it).requireViewById<View>(R.id.content_subtitle), filters) }
        var everyDay: View = findText(add.window.decorView, add.getString(R.string.schedules_every_day))!!
        while (!everyDay.isClickable) everyDay = everyDay.parent as View
        everyDay.performClick()
        assertTrue(AppStart.idleUntil { !addButton.isEnabled })
        everyDay.performClick()
        assertTrue(AppStart.idleUntil { addButton.isEnabled })
        addButton.performClick()
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { garage.schedules.size == 2 })
        screens.returnResult(list, add)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(list).count { it.contains(" - ") } == 2 })

        // Edited to the week days and saved, the night schedule keeps its times and its place on the charger.
        list.tap("10:00 PM - 06:00 AM")
        val week = screens.openFrom(list, SchedulesAddEditActivity::class.java)
        var weekDays: View = findText(week.window.decorView, week.getString(R.string.schedules_week_days))!!
        while (!weekDays.isClickable) weekDays = weekDays.parent as View
        weekDays.performClick()
        val save = week.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        assertTrue(AppStart.idleUntil { save.isEnabled })
        save.performClick()
        assertTrue(garage.schedules.toString(), AppStart.idleUntil {
            val days = garage.schedules.takeIf { it.size == 2 }?.firstOrNull { it["start"].asString == "2200" && it["stop"].asString == "0600" }?.get("days")?.asJsonObject
            days != null && days["friday"].asBoolean && !days["saturday"].asBoolean && !days["sunday"].asBoolean
        })
        screens.returnResult(list, week)

        list.tap("10:00 PM - 06:00 AM")
        val edit = screens.openFrom(list, SchedulesAddEditActivity::class.java)
        // With Save and Delete the form scrolls: the days, scrolled into sight, stand above Save.
        assertAbove(edit.requireViewById(R.id.galvo_vio), edit.requireViewById(ViewIds.primaryButton))
        AppStart.screenshot(edit, File("target/screenshots/schedules/schedule-edit.png"))
        edit.requireViewById<ButtonAtom>(ViewIds.secondaryButton).performClick()
        // The confirmation dialog: its Delete button removes the schedule.
        var confirm: View? = null
        assertTrue(AppStart.idleUntil {
            confirm = ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, edit.getString(R.string.action_delete)) }
            confirm != null
        })
        var button: View = confirm!!
        while (!button.isClickable) button = button.parent as View
        button.performClick()
        // The night schedule is gone; the added one (which has no name) stays.
        assertTrue(AppStart.idleUntil { garage.schedules.size == 1 })
        assertTrue(garage.schedules.single()["name"]?.takeUnless { it.isJsonNull } == null)
        screens.returnResult(list, edit)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(list).count { it.contains(" - ") } == 1 })

        // The remaining schedule's switch turns it off on the charger.
        assertTrue(AppStart.idleUntil { list.nodes().any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } })
        list.nodes().single { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(AppStart.idleUntil { garage.schedules.single()["enable"]?.asBoolean == false })
    }

    /** The view, scrolled into sight, ends on the screen above the button (not drawn under it). */
    private fun assertAbove(view: View, button: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val bottom = IntArray(2).also { view.getLocationOnScreen(it) }[1] + view.height
        val top = IntArray(2).also { button.getLocationOnScreen(it) }[1]
        assertTrue("$bottom > $top", bottom <= top)
    }
}
