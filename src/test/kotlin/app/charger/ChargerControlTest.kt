package app.charger

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.main.container.presentation.MainActivity
import com.privorio.solroria.presentation.ZalraRiaActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import connection.ConnectionType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening a charger from the home list, over the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChargerControlTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(user, 20001, "Garage")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Logs in through the email login, leaves the first-login onboarding, and returns the main screen. */
    private fun mainScreen(): MainActivity {
        val login = AppStart.launch()
        login.requireViewById<TextFieldAtom>(R.id.first_field).setText("owner@example.com")
        login.requireViewById<TextFieldAtom>(R.id.second_field).setText("Secret-123")
        login.requireViewById<ButtonAtom>(R.id.first_button).performClick()
        (AppStart.next() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return AppStart.next() as MainActivity
    }

    /** Taps the row of the home list that shows [name], as a person would. */
    private fun Activity.tapCharger(name: String) {
        assertTrue(AppStart.idleUntil { name in AppStart.visibleTexts(this) })
        var view: View = findText(window.decorView, name)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Opening a charger builds its features (ChargerComponentFactory) and makes it the app's current
     * charger: the control screen is asked for with that charger's id, over the cloud as it is online.
     */
    @Test
    fun `tapping a charger opens it and asks for its control screen over the cloud`() {
        mainScreen().tapCharger("Garage")
        val app = ApplicationProvider.getApplicationContext<Application>()
        var control: Intent? = null
        assertTrue(AppStart.idleUntil {
            control = shadowOf(app).peekNextStartedActivity()?.takeIf { it.component?.className == ZalraRiaActivity::class.java.name }
            control != null
        })
        assertEquals(20001L, control!!.getLongExtra("ARG_CHARGER_ID", 0L))
        assertEquals(ConnectionType.CLOUD, control!!.getSerializableExtra("CONNECTION_TYPE"))
    }
}
