package app.addcharger

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.payments.LoggedInApp
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.features.identify_user_as_installer.PritaRexActivity
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import java.io.File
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

/** A user who adds chargers as installers do is asked, on adding one more, to identify as an installer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentifyAsInstallerTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var fitter: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            fitter = cloud.createUser("fitter@example.com", "Secret-123", "Ian", "Fitter")
            cloud.createUser("newcomer@example.com", "Secret-123", "Nina", "Newcomer")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @After
    fun flagOff() {
        FirebaseRemoteConfig.getInstance().all.remove("identify_as_installer")
        FirebaseRemoteConfig.getInstance().all.remove("V20240910_PritaRexQuabeTecAttempts")
    }

    /** Taps the home list's add button (the empty list's, or the icon above a list) and returns the intent it starts. */
    private fun add(main: com.privorio.main.container.presentation.MainActivity): Intent {
        val home = main.supportFragmentManager.fragments.filterIsInstance<LorveVexFragment>().first()
        val buttons = listOf(R.id.action_button, R.id.first_image).map { home.requireView().requireViewById<View>(it) }
        assertTrue(AppStart.idleUntil { buttons.any(Screens::standing) })
        buttons.first(Screens::standing).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var started: Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null })
        return started!!
    }

    @Test
    fun `the add button asks to identify as installer, the profile is saved and the add goes on to the scanner`() {
        // The prompt is on (remote flag, read at the app's start); with no number of additions set, any addition counts as enough.
        FirebaseRemoteConfig.getInstance().all["identify_as_installer"] = FirebaseRemoteConfigValue("true")
        val main = LoggedInApp.mainScreen("fitter@example.com", "Secret-123")
        val asked = add(main)
        assertEquals(PritaRexActivity::class.java.name, asked.component!!.className)
        val prompt = LoggedInApp.open(asked)
        AppStart.screenshot(prompt, File("target/screenshots/addcharger/identify.png"))
        Screens.click("installer_identification_prompt_accept_button")
        // The cloud now holds the installer profile, and the confirmation names the user.
        assertTrue(AppStart.idleUntil { fitter.installer })
        val confirmation = prompt.getString(R.string.confirmation_title, "Ian")
        assertTrue(AppStart.idleUntil { confirmation in Screens.texts() })
        AppStart.screenshot(prompt, File("target/screenshots/addcharger/identified.png"))
        Screens.clickText(prompt.getString(R.string.confirmation_button_text))
        assertTrue(prompt.isFinishing)
        // The home list gets the screen's answer and goes on adding the charger: the scanner opens.
        shadowOf(main).receiveResult(asked, shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
        val app = ApplicationProvider.getApplicationContext<Application>()
        var next: Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null })
        assertEquals(ScanChargerQrActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun `a user who has added fewer chargers than the prompt asks for goes straight to the scanner`() {
        // The prompt is on and asks for one charger added before; this user has added none on this phone.
        FirebaseRemoteConfig.getInstance().all["identify_as_installer"] = FirebaseRemoteConfigValue("true")
        FirebaseRemoteConfig.getInstance().all["V20240910_PritaRexQuabeTecAttempts"] = FirebaseRemoteConfigValue("1")
        val main = LoggedInApp.mainScreen("newcomer@example.com", "Secret-123")
        assertEquals(ScanChargerQrActivity::class.java.name, add(main).component!!.className)
    }
}
