package app.schedules

import android.app.Activity
import android.content.Intent
import android.view.View
import app.charger.controlScreen
import app.charger.findText
import app.di5.ViewIds
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A suggested (off-peak) schedule of the charger's country, from the remote config, accepted on the add screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SuggestedScheduleTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var garage: CloudStub.Charger
        private const val SUGGESTIONS = "V20241121_SuggestedSchedules"

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("offpeak@example.com", "Secret-123", "Otto", "Offpeak")
            // A Pulsar Plus writes its schedules over the cloud from software 3.9.0; it stands in Spain.
            garage = cloud.addCharger(user, 20061, "Garage").apply { softwareVersion = "5.0.0"; country = "ESP" }
            // The suggested schedules per country, as the remote config holds them: Spain's night, every day.
            val week = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday").joinToString(",") { "\"$it\":true" }
            FirebaseRemoteConfig.getInstance().all[SUGGESTIONS] = FirebaseRemoteConfigValue(
                """[{"countrycode":"FRA","suggested":[{"start":"22:00","stop":"06:00",$week}]},
                {"countrycode":"ESP","suggested":[{"start":"01:00","stop":"07:00",$week}]}]""",
            )
        }

        @AfterClass @JvmStatic
        fun stop() {
            FirebaseRemoteConfig.getInstance().all.remove(SUGGESTIONS)
            cloud.stop()
        }
    }

    private val opened = mutableListOf<Activity>()

    @After
    fun leave() = app.settings.leave(*opened.reversed().toTypedArray())

    /**
     * The add screen lists the off-peak ranges suggested for the charger's country (not another country's) and starts
     * at the first one; added as it is, the charger holds it as an off-peak schedule (type 1) at those hours.
     */
    @Test
    fun `the add screen offers the country's suggested off-peak schedule, and accepted it reaches the charger as one`() {
        val add = openAddScreen()
        assertTrue(AppStart.visibleTexts(add).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(add).any { "01:00 - 07:00" in it && add.getString(R.string.off_peak_ranges_title) in it }
        })
        assertTrue(AppStart.visibleTexts(add).none { "22:00 - 06:00" in it })
        AppStart.screenshot(add, File("target/screenshots/schedules/schedule-add-suggested.png"))
        val addButton = add.requireViewById<ButtonAtom>(ViewIds.primaryButton)
        assertTrue(AppStart.idleUntil { addButton.isEnabled })
        addButton.performClick()
        assertTrue(cloud.received.toString(), AppStart.idleUntil { garage.schedules.size == 1 })
        val schedule = garage.schedules.single()
        assertEquals(schedule.toString(), listOf("0100", "0700", 1), listOf(schedule["start"].asString, schedule["stop"].asString, schedule["type"].asInt))
    }

    /**
     * A schedule is off-peak only when each of its days lies in a suggested range: with Friday in none (however many
     * ranges cover Monday), the week days at the suggested hours reach the charger as a regular schedule (type 0).
     */
    @Test
    fun `a schedule on a day no suggested range covers is saved as regular`() {
        val week = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
        fun on(vararg days: String) = week.joinToString(",") { "\"$it\":${it in days}" }
        val config = FirebaseRemoteConfig.getInstance().all
        val served = config[SUGGESTIONS]!!
        config[SUGGESTIONS] = FirebaseRemoteConfigValue(
            """[{"countrycode":"ESP","suggested":[{"start":"01:00","stop":"07:00",${on("saturday", "sunday")}},
            {"start":"00:00","stop":"08:00",${on("monday", "tuesday", "wednesday", "thursday")}},
            {"start":"01:00","stop":"07:00",${on("monday")}}]}]""",
        )
        garage.schedules.clear()
        try {
            val add = openAddScreen()
            assertTrue(AppStart.idleUntil { AppStart.visibleTexts(add).any { add.getString(R.string.off_peak_ranges_title) in it } })
            var weekDays: View = findText(add.window.decorView, add.getString(R.string.schedules_week_days))!!
            while (!weekDays.isClickable) weekDays = weekDays.parent as View
            weekDays.performClick()
            val addButton = add.requireViewById<ButtonAtom>(ViewIds.primaryButton)
            assertTrue(AppStart.idleUntil { addButton.isEnabled })
            addButton.performClick()
            assertTrue(cloud.received.toString(), AppStart.idleUntil { garage.schedules.size == 1 })
            val schedule = garage.schedules.single()
            val days = schedule["days"].asJsonObject
            assertEquals(schedule.toString(), listOf(true, false, 0), listOf(days["friday"].asBoolean, days["saturday"].asBoolean, schedule["type"].asInt))
        } finally {
            config[SUGGESTIONS] = served
            garage.schedules.clear()
        }
    }

    /** The Garage's schedule list, from the home list and its control screen, and its add button's screen. */
    private fun openAddScreen(): Activity {
        val control = controlScreen(LoggedInApp.mainScreen("offpeak@example.com", "Secret-123").also { opened += it }, "Garage")
        opened += control
        val list = openScheduleList(control).also { opened += it }
        list.tap(list.getString(R.string.schedules_empty_add_button))
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil {
            intent = shadowOf(list).nextStartedActivityForResult?.intent?.takeIf { it.component?.className?.contains("charger_schedules") == true }
            intent != null
        })
        return LoggedInApp.open(intent!!).also { opened += it }
    }
}
