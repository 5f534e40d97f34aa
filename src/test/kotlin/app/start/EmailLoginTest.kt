/*
 * Drives the app's login flows under Robolectric against a CloudStub that the companion starts
 * once for the class and shares with every test. The class setup points the app at the stub and
 * seeds two users, so the tests can tell the logged-in user's chargers from someone else's. Each
 * test starts from emailLogin, which launches the app and checks that the email login screen comes
 * first. mainScreen chains the login, the onboarding and back into the main screen, and the
 * charger and tab tests build on it. Results arrive asynchronously from the stub, so checks poll
 * with AppStart.idleUntil and assert its boolean instead of reading the screen once.
 */
package app.start

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import app.lorvabex.LorvaBexFragment
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.ForgotPasswordActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talbevex.AlraViaFragment

/** The login jobs, from the app's start as the README's start command runs it, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            // This runs in @BeforeClass so the stub's address is set before any test launches the
            // app.
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            // The driver owns 10001 and 10002. Charger 10003 belongs to a second user, so the
            // main-screen test can check that only the logged-in user's chargers are listed.
            cloud.addCharger(user, 10001, "Garage")
            cloud.addCharger(user, 10002, "Driveway")
            cloud.addCharger(cloud.createUser("other@example.com", "Other-123", "Olo", "Other"), 10003, "Neighbour")
        }

        /**
         * Stops the stub after every test in the class has run.
         */
        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** With the remote config's defaults the splash opens the email login for a user who is not logged in. */
    private fun emailLogin(): Activity =
        AppStart.launch().also { assertEquals(EmailLoginActivity::class.java, it.javaClass) }

    /**
     * The form's layout is first_field for the email, second_field for the password and
     * first_button to submit. The outcome is observed afterwards, either through AppStart.next or
     * through visible texts.
     */
    private fun Activity.logIn(email: String, password: String) {
        requireViewById<TextFieldAtom>(R.id.first_field).setText(email)
        requireViewById<TextFieldAtom>(R.id.second_field).setText(password)
        requireViewById<ButtonAtom>(R.id.first_button).performClick()
    }

    /**
     * The test has no assertion of its own and relies on the class check inside emailLogin.
     */
    @Test
    fun `a user who is not logged in reaches the login screen`() {
        emailLogin()
    }

    /** Logs the driver in; a first login shows the onboarding slides, and back leaves them for the main screen. */
    private fun mainScreen(): MainActivity {
        // These credentials match the user seeded in serve.
        emailLogin().logIn("driver@example.com", "Secret-123")
        // The `!!` turns a missing started activity into an immediate test failure.
        val onboarding = AppStart.next()!!
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Backing out of onboarding is expected to start the main activity.
        val main = AppStart.next()!!
        assertEquals(MainActivity::class.java, main.javaClass)
        return main as MainActivity
    }

    @Test
    fun `logging in opens the main screen with the user's chargers`() {
        val main = mainScreen()
        // The chargers load from the stub after the screen opens, so the check waits for both
        // names to appear.
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(main).containsAll(listOf("Garage", "Driveway")) })
        // Neighbour is the other user's charger and must not leak into this list.
        assertTrue("Neighbour" !in AppStart.visibleTexts(main))
    }

    @Test
    fun `each tab of the main screen opens its screen`() {
        // The on-the-go (map) tab shows when the remote config serves its flag.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.ALTEVEL_MAIN_SCREEN.value] = FirebaseRemoteConfigValue("true")
        // The finally block clears the override so later tests see the defaults that emailLogin
        // relies on.
        try {
            val main = mainScreen()
            val tabs = listOf(
                R.id.on_the_go_tab to LorvaBexFragment::class.java,
                R.id.alra_via_tab to AlraViaFragment::class.java,
                R.id.user_tab to UserConfigurationFragment::class.java,
                R.id.lorve_vex_tab to LorveVexFragment::class.java,
            )
            // Each pair is a bottom-navigation item id and the fragment class it should bring up.
            // The fragment's simple name is the failure message.
            tabs.forEach { (tab, screen) ->
                main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).requireViewById<View>(tab).performClick()
                // The pager resumes only the page on screen.
                assertTrue(screen.simpleName, AppStart.idleUntil {
                    main.supportFragmentManager.fragments.any { it.javaClass == screen && it.isResumed && it.requireView().isShown }
                })
            }
        } finally {
            // This clears every override value, not just the map-tab flag.
            FirebaseRemoteConfig.getInstance().all.clear()
        }
    }

    @Test
    fun `a wrong password shows the login error`() {
        val screen = emailLogin()
        // The email is correct but the password is wrong, so the stub rejects the login.
        screen.logIn("driver@example.com", "Wrong-123")
        // The expected text comes from resources, so the check does not depend on the locale.
        val error = screen.getString(R.string.login_server)
        assertTrue(AppStart.idleUntil { error in AppStart.visibleTexts(screen) })
    }

    @Test
    fun `forgot password sends the reset request`() {
        // second_button on the login screen is the forgot-password entry.
        emailLogin().requireViewById<ButtonAtom>(R.id.second_button).performClick()
        val forgot = AppStart.next()!!
        assertEquals(ForgotPasswordActivity::class.java, forgot.javaClass)
        forgot.requireViewById<TextFieldAtom>(R.id.first_field).setText("driver@example.com")
        forgot.requireViewById<ButtonAtom>(R.id.button).performClick()
        // The stub records reset requests. The test waits until one for this email arrives.
        assertTrue(AppStart.idleUntil { cloud.resetRequests.any { it.email == "driver@example.com" } })
    }
}
