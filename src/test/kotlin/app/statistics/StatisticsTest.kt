package app.statistics

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addcharger.Screens
import app.charger.controlScreen
import app.settings.tap
import app.settings.touchMiddle
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.charger_sessions.presentation.ChargerStatisticsActivity
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListActivity
import com.privorio.uikit.atoms.atom_segmented_control.SegmentedControlAtom
import com.privorio.uikit.molecules.molecule_navigator.NavigatorMolecule
import app.schedule4.getMonthFullName
import app.schedule4.getMonthShortName
import org.joda.time.DateTimeUtils
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/** The charger's statistics, from the app's start, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot draws vector icons
class StatisticsTest {
    companion object {
        private val cloud = CloudStub()
        private var second = 0L
        private lateinit var garage: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            garage = cloud.addCharger(user, 20001, "Garage")
            // Two sessions early this month and one last year: the month's totals are 12.5 kWh and 3.75 EUR.
            val month = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
            // The second session starts 12 hours off the hour it is now (the list heads the current and last hour apart).
            second = month + 86_400 + (LocalTime.now(ZoneOffset.UTC).hour + 12) % 24 * 3_600L
            garage.sessions += CloudStub.ChargeSession(1, month + 3_600, month + 7_200, 7.5, 2.25)
            garage.sessions += CloudStub.ChargeSession(2, second, second + 3_600, 5.0, 1.5)
            garage.sessions += CloudStub.ChargeSession(3, month - 400L * 86_400, month - 400L * 86_400 + 3_600, 40.0, 12.0)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }


    /**
     * The control screen's monthly-stats card shows this month's energy from the sessions the charger has; tapped, it
     * opens the statistics (its navigation's activity destination Route.Statistics), which show the month's totals;
     * the session list that their View all opens (touched, the page scrolled to it) lists the sessions newest first, a row each.
     */
    @Test
    fun `the statistics show the month's totals from the charger's sessions, and the session list lists them`() {
        val control = controlScreen(LoggedInApp.mainScreen("owner@example.com", "Secret-123"), "Garage")
        // The card: the month's charged energy so far (7.5 + 5 kWh), not last year's session.
        val card = control.getString(R.string.monthly_stats_title)
        assertTrue(AppStart.visibleTexts(control).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(control).let { texts -> card in texts && texts.any { it.startsWith("12.5 ") } }
        })
        AppStart.screenshot(control, File("target/screenshots/statistics/monthly-stats.png"))
        control.tap(card)
        var asked: Intent? = null
        assertTrue(AppStart.idleUntil {
            asked = shadowOf(control).nextStartedActivity?.takeIf { it.component?.className == ChargerStatisticsActivity::class.java.name }
            asked != null
        })
        val statistics: Activity = LoggedInApp.open(asked!!)
        // The month's energy (12.5 kWh) and cost, summed by the cloud from the charger's sessions of this month; none had
        // green energy (the cloud lists none for green_energy=true), so the overview names grid energy alone.
        val grid = statistics.getString(R.string.grid_energy)
        assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(statistics).let { texts -> texts.any { it.endsWith(": 12.5") } && "Total cost €3.75" in texts && grid in texts }
        })
        // Its top bar names the screen.
        assertTrue(statistics.getString(R.string.charger_statistics_title) in AppStart.visibleTexts(statistics))
        AppStart.screenshot(statistics, File("target/screenshots/statistics/statistics.png"))
        // The year tab shows this year (its navigator names the year alone), whose totals are the same two sessions.
        fun shown(view: View): List<View> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> listOf(view)
        }
        fun tabs() = shown(statistics.window.decorView).filterIsInstance<SegmentedControlAtom>().first()
        tabs().getTabAt(2)!!.select()
        val year = LocalDate.now(ZoneOffset.UTC).year.toString()
        assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(statistics).let { texts -> year in texts && texts.any { it.endsWith(": 12.5") } }
        })
        // The week tab: weeks start on Sunday here (en_US), and on a Sunday the week runs from that day to the Saturday
        // after it. The app's clock (Joda's) is pinned to a Sunday two years back, whose session (9.5 kWh) lies in no
        // range the other steps show; the navigator names the week by its first and last days.
        val sunday = LocalDate.now(ZoneOffset.UTC).minusYears(2).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        val sundayStart = sunday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        garage.sessions += CloudStub.ChargeSession(4, sundayStart + 3_600, sundayStart + 7_200, 9.5, 2.85)
        val saturday = sunday.plusDays(6)
        val weekEnd = "${saturday.dayOfMonth} ${statistics.getMonthFullName(saturday.monthValue)} ${saturday.year}"
        val locale = Locale.getDefault()
        DateTimeUtils.setCurrentMillisFixed((sundayStart + 43_200) * 1_000)
        try {
            tabs().getTabAt(0)!!.select()
            assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
                AppStart.visibleTexts(statistics).let { texts ->
                    texts.any { it.startsWith("${sunday.dayOfMonth}") && it.endsWith(weekEnd) } && texts.any { it.endsWith(": 9.5") }
                }
            })
            // In the UK weeks run from Monday to the end of Sunday. On a Wednesday three years back (the app's clock at
            // noon) the week before holds a session late on its Sunday (6.5 kWh) and this week one on Monday (3.5 kWh):
            // back a week, then forward again (the arrow allowed once back) to this week's totals.
            tabs().getTabAt(1)!!.select()
            assertTrue(AppStart.idleUntil { AppStart.visibleTexts(statistics).none { it.endsWith(weekEnd) } })
            Locale.setDefault(Locale.UK)
            val monday = LocalDate.now(ZoneOffset.UTC).minusYears(3).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val mondayStart = monday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
            garage.sessions += CloudStub.ChargeSession(5, mondayStart - 3_600, mondayStart - 1_800, 6.5, 1.95)
            garage.sessions += CloudStub.ChargeSession(6, mondayStart + 28_800, mondayStart + 32_400, 3.5, 1.05)
            DateTimeUtils.setCurrentMillisFixed((mondayStart + 2 * 86_400 + 43_200) * 1_000)
            tabs().getTabAt(0)!!.select()
            assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
                AppStart.visibleTexts(statistics).any { it.endsWith(": 3.5") }
            })
            val navigator = shown(statistics.window.decorView).filterIsInstance<NavigatorMolecule>().first()
            navigator.requireViewById<View>(R.id.left_button).performClick()
            val lastSunday = monday.minusDays(1)
            val lastWeekEnd = "${lastSunday.dayOfMonth} ${statistics.getMonthFullName(lastSunday.monthValue)} ${lastSunday.year}"
            assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
                AppStart.visibleTexts(statistics).let { texts -> texts.any { it.endsWith(lastWeekEnd) } && texts.any { it.endsWith(": 6.5") } }
            })
            val forward = navigator.requireViewById<View>(R.id.right_button)
            assertTrue(forward.isEnabled)
            forward.performClick()
            assertTrue(AppStart.visibleTexts(statistics).toString(), AppStart.idleUntil {
                AppStart.visibleTexts(statistics).any { it.endsWith(": 3.5") }
            })
        } finally {
            Locale.setDefault(locale)
            DateTimeUtils.setCurrentMillisSystem()
        }
        // The person scrolls the page down to its last sessions and touches View all: the session list opens.
        statistics.touch(shown(statistics.window.decorView).first { it.id == R.id.lbl_view_all })
        AppStart.screenshot(statistics, File("target/screenshots/statistics/last-sessions.png"))
        val list = LoggedInApp.follow()
        assertTrue(list.javaClass.name, list is ChargerStatisticsListActivity)
        // The top row is this month's second session (5 kWh, 1.50 EUR); its first (2.25 EUR) stands under it on the same screen.
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.idleUntil {
            listOf("€1.50", "€2.25").all { cost -> shown(list.window.decorView).any { it is TextView && it.text.toString() == cost && Screens.whole(it) } }
        })
        // It is headed by its month.
        val header = list.getMonthShortName(LocalDateTime.ofEpochSecond(second, 0, ZoneOffset.UTC).monthValue)
        assertTrue(AppStart.visibleTexts(list).toString(), header in AppStart.visibleTexts(list))
        // Its app bar is titled.
        assertTrue(list.getString(R.string.charger_statistics_title) in AppStart.visibleTexts(list))
        // Loaded, it shows no Retry: that button is the error state's.
        assertFalse(list.requireViewById<View>(R.id.refresh_button).isShown)
        // Unfiltered, the filtered overview's energy and cost are not shown (they stood as a blank band over the list).
        assertFalse(list.requireViewById<View>(R.id.lbl_cost).isShown)
        AppStart.screenshot(list, File("target/screenshots/statistics/session-list.png"))
        // Drawn, the screens' animations keep asking for frames on the paused clock: the person leaves them.
        list.finish()
        statistics.finish()
        control.finish()
        AppStart.idleUntil(1_000) { false }
    }

    /** A person's touch (down and up) at the middle of [view], scrolled into sight first as a person scrolls the page. */
    private fun Activity.touch(view: View) {
        assertTrue(Screens.scrolledIntoSight(view))
        touchMiddle(view)
    }
}
