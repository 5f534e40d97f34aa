package app.schedules

import android.content.Intent
import app.settings.tap
import app.payments.LoggedInApp
import app.di5.ViewIds
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.privorio.uikit.atoms.atom_button.ButtonAtom

/** A discharge schedule (issue 17) on a charger that can discharge (a Quasar 2 with vehicle-to-home on). */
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
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val screens = OpenedScreens()

    @After
    fun leave() = screens.leave()

    /**
     * The schedule list's add button asks for the schedule's type; discharging opens the add screen as a discharge
     * schedule, and the schedule added there reaches the charger as one (a current of -1: discharge).
     */
    @Test
    fun `a discharge schedule chosen from the schedule type reaches the charger`() {
        val control = screens.quasar2Control("discharge@example.com", "Secret-123", "Garage")

        val list = screens.add(LoggedInApp.open(Intent(control, ScheduleListActivity::class.java)))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val type = screens.openFrom(list, ScheduleTypeSelectionActivity::class.java)
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(type, File("target/h17/schedule-type.png"))
        type.tap(type.getString(R.string.second_title))

        val add = screens.openFrom(type, SchedulesAddEditActivity::class.java)
        // Its top bar names a discharge schedule.
        assertTrue(AppStart.idleUntil { add.getString(R.string.title_add_discharge_schedule) in AppStart.visibleTexts(add) })
        AppStart.screenshot(add, File("target/h17/schedule-add-discharge.png"))
        val addButton = add.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        assertTrue(AppStart.idleUntil { addButton.isEnabled })
        addButton.performClick()
        assertTrue(cloud.received.toString(), AppStart.idleUntil { garage.schedules.size == 1 })
        assertTrue(garage.schedules.single().toString(), garage.schedules.single()["max_current"].asInt == -1)
    }
}
