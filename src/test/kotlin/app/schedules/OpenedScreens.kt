package app.schedules

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import app.charger.controlScreenAskedFor
import app.charger.tapCharger
import app.payments.LoggedInApp
import app.settings.tap
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.charger_schedules.list.presentation.ScheduleListActivity
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** A Quasar 2 over the cloud from software 0.9.0 with vehicle-to-home on (as in VehicleToHomeTest): it can discharge. */
internal fun CloudStub.addDischargingCharger(user: CloudStub.User, id: Long, name: String): CloudStub.Charger =
    addCharger(user, id, name, partNumber = "QSX2-0-J-2-4-002-D").apply {
        softwareVersion = "1.2.0"
        powerBoost = true
        houseMaxCurrent = 32
        gridCodesEnabled = true
        externalMeterStatus = 1
        externalMeterBidirectional = true
        v2hEnabled = true
        v2hMaxCurrent = 32
    }

/** Taps the control screen's schedules entry, as a person does, and opens the schedule list that the app starts. */
internal fun openScheduleList(control: Activity): Activity {
    control.tap(control.getString(R.string.charger_schedules_title))
    var asked: Intent? = null
    assertTrue(AppStart.idleUntil {
        asked = shadowOf(control).nextStartedActivity?.takeIf { it.component?.className == ScheduleListActivity::class.java.name }
        asked != null
    })
    return LoggedInApp.open(asked!!)
}

/** The screens that a schedule test opens, as the app opens them; [leave] finishes them, the newest first. */
internal class OpenedScreens {
    private val opened = mutableListOf<Activity>()
    private val asked = mutableMapOf<Activity, Intent>()

    fun <T : Activity> add(screen: T): T = screen.also { opened += it }

    /**
     * Logs in and taps the Quasar 2 [name]: opened for the first time, it shows its onboarding first; left, the
     * control screen opens, which this returns.
     */
    fun quasar2Control(email: String, password: String, name: String): Activity {
        val main = add(LoggedInApp.mainScreen(email, password))
        main.tapCharger(name)
        var asked: ShadowActivity.IntentForResult? = null
        assertTrue(AppStart.idleUntil {
            shadowOf(main).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == Quasar2OnboardingActivity::class.java.name }?.also { asked = it } != null
        })
        val onboarding = add(LoggedInApp.open(asked!!.intent))
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { onboarding.isFinishing })
        shadowOf(main).receiveResult(asked!!.intent, Activity.RESULT_CANCELED, null)
        return add(controlScreenAskedFor(name))
    }

    /** Opens the screen of [type] that [from] starts for a result next, as Android does. */
    fun openFrom(from: Activity, type: Class<*>): Activity {
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil {
            intent = shadowOf(from).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == type.name }
            intent != null
        })
        return add(LoggedInApp.open(intent!!)).also { asked[it] = intent!! }
    }

    /** Hands the result of [screen], opened from [from] for a result, back to [from], as Android does when it finishes. */
    fun returnResult(from: Activity, screen: Activity) {
        assertTrue(AppStart.idleUntil { screen.isFinishing })
        shadowOf(from).receiveResult(asked.getValue(screen), shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    fun leave() {
        opened.reversed().forEach { it.finish() }
        opened.clear()
        asked.clear()
        AppStart.idleUntil(1_000) { false }
    }
}
