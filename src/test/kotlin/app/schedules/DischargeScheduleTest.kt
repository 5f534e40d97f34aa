package app.schedules

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import app.settings.tap
import app.settings.pickHourInTimePicker
import app.payments.LoggedInApp
import app.di5.ViewIds
import app.start.AppStart
import cloudstub.CloudStub
import com.google.gson.JsonParser
import com.privorio.R
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListActivity
import com.privorio.uikit.organisms.organism_tab_bar.TabBarOrganism
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneOffset

/** A discharge schedule on a charger that can discharge (a Quasar 2 with vehicle-to-home on). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DischargeScheduleTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("discharge@example.com", "Secret-123", "Dora", "Discharge")
            garage = cloud.addDischargingCharger(user, 20051, "Garage")
            // This month's sessions: one charged 7.5 kWh, one gave 6.5 kWh back (1 h 30 min) to the house.
            val month = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            garage.sessions += CloudStub.ChargeSession(1, month + 3_600, month + 7_200, 7.5, 2.25)
            garage.sessions += CloudStub.ChargeSession(2, month + 10_800, month + 16_200, 0.0, 0.0, dischargedEnergy = 6.5, dischargingTime = 5_400)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val screens = OpenedScreens()

    @After
    fun leave() = screens.leave()

    /**
     * The schedule list's add button asks for the schedule's type; discharging opens the add screen as a discharge
     * schedule, and the schedule added there reaches the charger as one (a current of -1: discharge). A discharge
     * schedule that overlaps a charge schedule can't be saved. The charger's
     * statistics then have a discharging page with the month's discharged energy, whose sessions header
     * opens the discharge sessions.
     */
    @Test
    fun `a discharge schedule chosen from the schedule type reaches the charger, and the statistics show its discharge`() {
        val control = screens.quasar2Control("discharge@example.com", "Secret-123", "Garage")

        val list = screens.add(openScheduleList(control))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val type = screens.openFrom(list, ScheduleTypeSelectionActivity::class.java)
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(type, File("target/screenshots/schedules/schedule-type.png"))
        type.tap(type.getString(R.string.second_title))

        val add = screens.openFrom(type, SchedulesAddEditActivity::class.java)
        // Its top bar names a discharge schedule.
        assertTrue(AppStart.idleUntil { add.getString(R.string.title_add_discharge_schedule) in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-add-discharge.png"))
        val addButton = add.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        assertTrue(AppStart.idleUntil { addButton.isEnabled })
        addButton.performClick()
        assertTrue(cloud.received.toString(), AppStart.idleUntil { garage.schedules.size == 1 })
        assertTrue(garage.schedules.single().toString(), garage.schedules.single()["max_current"].asInt == -1)

        // A charge schedule (every day 08:00-20:00) on the charger, and a discharge one (19:00 to 06:00, overnight) that
        // overlaps it: opened, its Save is off and the overlap is told; its start moved to 21:00 (an end before the start:
        // overnight, not refused), Save comes on and the charger keeps the new start.
        garage.schedules += everyDay(7, "0800", "2000", 16)
        garage.schedules += everyDay(8, "1900", "0600", -1)
        screens.returnResult(type, add)
        screens.returnResult(list, type)
        list.tap("07:00 PM - 06:00 AM")
        val edit = screens.openFrom(list, SchedulesAddEditActivity::class.java)
        val save = edit.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        val overlap = edit.getString(R.string.time_slot_overlapping)
        assertTrue(AppStart.idleUntil(30_000) { !save.isEnabled && overlap in AppStart.visibleTexts(edit) })
        // The overlap is told in a large message, which stands without the small message's background.
        assertNull(edit.requireViewById<ViewGroup>(R.id.message_two).getChildAt(0).background)
        AppStart.screenshot(edit, File("target/screenshots/schedules/schedule-discharge-overlap.png"))
        pickTime(edit, R.id.time_range_item_picker_start, 21)
        assertTrue(AppStart.idleUntil(30_000) { save.isEnabled && overlap !in AppStart.visibleTexts(edit) })
        save.performClick()
        assertTrue(garage.schedules.toString(), AppStart.idleUntil {
            garage.schedules.find { it["id"].asInt == 8 }
                ?.let { it["start"].asString == "2100" && it["stop"].asString == "0600" && it["max_current"].asInt == -1 } == true
        })

        // The statistics' discharging page: the month's discharged energy (6.5 kWh), not the charged (7.5 kWh).
        val statistics = screens.add(LoggedInApp.open(Intent(control, ChargerStatisticsActivity::class.java)))
        statistics.requireViewById<TabBarOrganism>(R.id.tab_bar).tabLayout.getTabAt(1)!!.select()
        fun page(tag: String) = (statistics as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)?.view
        fun texts(view: View?): List<String> = view?.let(AppStart::visibleTexts).orEmpty()
        assertTrue(texts(page("f1")).toString(), AppStart.idleUntil {
            texts(page("f1")).let { statistics.getString(R.string.discharged_energy) in it && it.any { text -> text.endsWith(": 6.5") } }
        })
        AppStart.screenshot(statistics, File("target/screenshots/schedules/statistics-discharge.png"))
        // Its sessions header opens the discharge sessions: the session that discharged, not the one that charged.
        page("f1")!!.requireViewById<View>(R.id.container_last_sessions_header).performClick()
        var asked: Intent? = null
        assertTrue(AppStart.idleUntil {
            asked = shadowOf(statistics).nextStartedActivity?.takeIf { it.component?.className == ChargerStatisticsListActivity::class.java.name }
            asked != null
        })
        val sessions = screens.add(LoggedInApp.open(asked!!))
        assertTrue(AppStart.visibleTexts(sessions).toString(), AppStart.idleUntil { AppStart.visibleTexts(sessions).any { it.endsWith(": 6.5 kWh") } })
        assertTrue(AppStart.visibleTexts(sessions).toString(), AppStart.visibleTexts(sessions).none { it.endsWith(": 7.5 kWh") })
    }

    /** A schedule as the app sends it to the cloud: every day from [start] to [stop] (UTC) at [current] A (-1: discharge). */
    private fun everyDay(id: Int, start: String, stop: String, current: Int) = JsonParser.parseString(
        """{"id":$id,"chargerId":20051,"start":"$start","stop":"$stop","days":{"monday":true,"tuesday":true,"wednesday":true,
        "thursday":true,"friday":true,"saturday":true,"sunday":true},"max_current":$current,"enable":true,"type":0,"name":null,
        "uid":null,"created_at":null,"repeat":null,"target":null}""",
    ).asJsonObject

    /** Taps the time range's [item] (its start or end) and picks [hour]:00 in the time picker it opens. */
    private fun pickTime(screen: Activity, item: Int, hour: Int) {
        screen.requireViewById<ViewGroup>(item).getChildAt(0).performClick()
        pickHourInTimePicker(hour)
    }
}
