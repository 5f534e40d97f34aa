package app.payments

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import app.start.AppStart
import com.privorio.R
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** The app started through AppStart with a user logged in through the email login screen, as EmailLoginTest does. */
object LoggedInApp {

    fun mainScreen(email: String, password: String): MainActivity {
        val login = AppStart.launch()
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        login.requireViewById<TextFieldAtom>(R.id.first_field).setText(email)
        login.requireViewById<TextFieldAtom>(R.id.second_field).setText(password)
        login.requireViewById<ButtonAtom>(R.id.first_button).performClick()
        // A first login shows the onboarding slides; back leaves them for the main screen.
        (AppStart.next() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return AppStart.next() as MainActivity
    }

    /** Opens the activity that [intent] names, as Android starts it. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.idleUntil(2_000) { false } }
    }
}
