package app.scheduleinfo

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.payments.LoggedInApp
import app.schedules.OpenedScreens
import app.schedules.addDischargingCharger
import app.schedules.openScheduleList
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.charger_schedules.add_edit.presentation.SchedulesAddEditActivity
import com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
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
            cloud.addDischargingCharger(user, 20251, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private val screens = OpenedScreens()

    @After
    fun leave() = screens.leave()

    /**
     * A discharge schedule's add screen shows an information button in its top bar (the charger can discharge); it
     * opens the page that explains discharge schedules.
     */
    @Test
    fun `a discharge schedule's information button opens the discharge explanation`() {
        val control = screens.quasar2Control("info@example.com", "Secret-123", "Garage")

        val list = screens.add(openScheduleList(control))
        list.tap(list.getString(R.string.schedules_empty_add_button))
        val type = screens.openFrom(list, ScheduleTypeSelectionActivity::class.java)
        type.tap(type.getString(R.string.second_title))
        val add = screens.openFrom(type, SchedulesAddEditActivity::class.java)

        val info = add.requireViewById<View>(ViewId.menuButton)
        assertTrue(AppStart.idleUntil(30_000) { info.isShown })
        // The top bar's end button stands as far in from the screen's end as its start button from the start.
        val back = add.requireViewById<View>(R.id.back_button)
        val backStart = IntArray(2).also { back.getLocationInWindow(it) }[0]
        val infoEnd = IntArray(2).also { info.getLocationInWindow(it) }[0] + info.width
        assertEquals(backStart, add.window.decorView.width - infoEnd)
        info.performClick()
        val title = add.getString(R.string.schedule_info_discharge_title)
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil { title in AppStart.visibleTexts(add) })
        assertTrue(add.getString(R.string.schedule_info_discharge_list_title) in AppStart.visibleTexts(add))
        // The page opens over the add screen's form and its top bar, and hides them.
        val page = (add as FragmentActivity).supportFragmentManager.findFragmentByTag("TAG_DISCHARGE_INFO_FRAGMENT")!!.requireView()
        assertTrue(AppStart.idleUntil { page.isOpaque && (page.parent as View).z > add.requireViewById<View>(R.id.app_bar).z })
        AppStart.screenshot(add, File("target/screenshots/scheduleinfo/schedule-info-discharge.png"))
    }
}
