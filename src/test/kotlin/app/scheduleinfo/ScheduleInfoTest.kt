package app.scheduleinfo

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import app.charger.controlScreenAskedFor
import app.charger.tapCharger
import app.payments.LoggedInApp
import app.settings.tap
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
import resources.Id as ViewId
import java.io.File

/** The schedule information page (app/schedule5's injection of ScheduleModeFragment), from a discharge schedule's add screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScheduleInfoTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("info@example.com", "Secret-123", "Ines", "Info")
            // A Quasar 2 over the cloud with vehicle-to-home on (as DischargeScheduleTest's): it can discharge.
            cloud.addCharger(user, 20251, "Garage", partNumber = "QSX2-0-J-2-4-002-D").apply {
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
     * A discharge schedule's add screen shows an information button in its top bar (the charger can discharge); it
     * opens the page that explains discharge schedules.
     */
    @Test
    fun `a discharge schedule's information button opens the discharge explanation`() {
        val main = LoggedInApp.mainScreen("info@example.com", "Secret-123").also { opened += it }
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
        type.tap(type.getString(R.string.second_title))
        val add = openFrom(type, SchedulesAddEditActivity::class.java)

        val info = add.requireViewById<View>(ViewId.menuButton)
        assertTrue(AppStart.idleUntil(30_000) { info.isShown })
        info.performClick()
        val title = add.getString(R.string.schedule_info_discharge_title)
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { title in AppStart.visibleTexts(add) })
        assertTrue(add.getString(R.string.schedule_info_discharge_list_title) in AppStart.visibleTexts(add))
        AppStart.screenshot(add, File("target/h26/schedule-info-discharge.png"))
    }
}
