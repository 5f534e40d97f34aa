package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.start.AppStart
import com.privorio.R
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app started through AppStart with a user logged in through the email login screen, as EmailLoginTest does. */
object LoggedInApp {

    /** What drives the last screen that [open] opened, and the main screen of [mainScreen], through their lifecycle. */
    var opened: ActivityController<out Activity>? = null
        private set
    private var home: ActivityController<out Activity>? = null

    fun mainScreen(email: String, password: String): MainActivity {
        val login = AppStart.launch()
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        login.logIn(email, password)
        // A first login shows the onboarding slides; back leaves them for the main screen.
        (follow() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return (follow() as MainActivity).also { home = opened }
    }

    /**
     * The person goes back from [top] to the main screen under it. Android stopped the main screen while [top] covered
     * it and starts it again on the way back (its home list loads again on start); Robolectric keeps every screen it
     * set up resumed, so both come here. Returns the main screen.
     */
    fun backHome(top: Activity): MainActivity {
        home!!.pause().stop()
        top.finish()
        return home!!.restart().resume().get() as MainActivity
    }

    /** Types [email] and [password] into the email login screen and taps its log-in button. */
    fun Activity.logIn(email: String, password: String) {
        requireViewById<TextFieldAtom>(R.id.first_field).setText(email)
        requireViewById<TextFieldAtom>(R.id.second_field).setText(password)
        requireViewById<ButtonAtom>(R.id.first_button).performClick()
    }

    /** The activity that the one on screen starts next, opened as Android starts it (without AppStart.next's long settling). */
    fun follow(): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent: Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null })
        return open(intent!!)
    }

    /** Opens the activity that [intent] names, as Android starts it. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // Its start-up work (its first requests) done: the app's threads quiet for a moment, for two seconds at most.
        opened = Robolectric.buildActivity(type, intent).setup()
        return opened!!.get().also { AppStart.idleUntil(2_000, done = AppStart.settled(300)) }
    }
}
