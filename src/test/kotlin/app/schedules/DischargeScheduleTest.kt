package app.schedules

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import app.charger.controlScreenAskedFor
import app.settings.tap
import app.charger.tapCharger
import app.payments.LoggedInApp
import app.di5.ViewIds
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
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
            // As in VehicleToHomeTest: a Quasar 2 from software 0.9.0 over the cloud, vehicle-to-home on.
            garage = cloud.addCharger(user, 20051, "Garage", partNumber = "QSX2-0-J-2-4-002-D").apply {
                softwareVersion = "1.2.0"
                powerBoost = true
                houseMaxCurrent = 32
                gridCodesEnabled = true
                externalMeterStatus = 1
                externalMeterBidirectional = true
                v2hEnabled = true
                v2hMaxCurrent = 32
            }
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val opened = mutableListOf<Activity>()

    @After
    fun leave() {
        opened.reversed().forEach { it.finish() }
        AppStart.idleUntil(1_000) { false }
    }

    /** Opens the screen of [type] that [from] starts for a result next, as Android does. */
    private fun openFrom(from: Activity, type: Class<*>): Activity {
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil {
            intent = shadowOf(from).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == type.name }
            intent != null
        })
        return LoggedInApp.open(intent!!).also { opened += it }
    }

    /**
     * The schedule list's add button asks for the schedule's type; discharging opens the add screen as a discharge
     * schedule, and the schedule added there reaches the charger as one (a current of -1: discharge).
     */
    @Test
    fun `a discharge schedule chosen from the schedule type reaches the charger`() {
        val main = LoggedInApp.mainScreen("discharge@example.com", "Secret-123").also { opened += it }
        main.tapCharger("Garage")
        // Opened for the first time, the Quasar 2 shows its onboarding first; left, the control screen opens.
        var asked: ShadowActivity.IntentForResult? = null
        assertTrue(AppStart.idleUntil {
            shadowOf(main).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == Quasar2OnboardingActivity::class.java.name }?.also { asked = it } != null
        })
        val onboarding = LoggedInApp.open(asked!!.intent).also { opened += it }
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { onboarding.isFinishing })
        shadowOf(main).receiveResult(asked!!.intent, Activity.RESULT_CANCELED, null)
        val control = controlScreenAskedFor("Garage").also { opened += it }

        val list = LoggedInApp.open(Intent(control, ScheduleListActivity::class.java)).also { opened += it }
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val type = openFrom(list, ScheduleTypeSelectionActivity::class.java)
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(type, File("target/h17/schedule-type.png"))
        type.tap(type.getString(R.string.second_title))

        val add = openFrom(type, SchedulesAddEditActivity::class.java)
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
