/*
 * Drives the app in Robolectric from its launch against a stub cloud that serves one user owning
 * one charger, and checks settings reached from the account tab and from the charger's control
 * screen. The companion starts the stub once per class and points the app at it before any test
 * runs. Each test logs in again through mainScreen, which walks the started activities in order
 * with AppStart.next(). Views appear only after the looper runs, so every check waits with
 * AppStart.idleUntil instead of reading the screen straight after a click.
 */
package app.settings

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import app.charger.controlScreen
import app.charger.hasTag
import app.network.drawnUntil
import app.start.AppStart
import cloudstub.CloudStub
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privorio.R
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesActivity
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events4.ThirdPartyControlViewModel
import app.settings4.RendaNorViewModel
import app.valtarex.SetTimeZoneViewModel
import autolock.AutoLockViewModel
import com.privorio.charger_experimental_features.presentation.ExperimentalFeaturesViewModel
import com.privorio.obmerel.charger_versions.presentation.ChargerVersionsViewModel
import dratatro.presentation.DrataTroViewModel
import obmerel.charger_name.presentation.CyraTraViewModel
import app.bradatra.BradaTraViewModel
import app.systemdetails.SystemDetailsViewModel
import charger.restart2.RestartChargerViewModel
import ocpp.presentation.OcppViewModel
import app.solvaria.SolvaRiaViewModel
import evbetor.presentation.ElectricityCostViewModel
import syrotro.PruInfoViewModel
import quadavo.QuadaVoViewModel
import restore.DradaVioViewModel
import socket.locking.ChargerBridaTroViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The charger settings jobs, from the app's start, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the settings are drawn on the control screen, with its Compose vector icons
class ChargerSettingsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            // The app must be pointed at the stub before any activity launches, so that its
            // requests reach the stub.
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            // The charger 20001 is named "Garage"; the control-screen test finds it by that name.
            cloud.addCharger(user, 20001, "Garage")
        }

        /**
         * Runs once after every test in the class and shuts the stub down.
         */
        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Logs the owner in through the app's email login and leaves the first-login slides for the main screen. */
    private fun mainScreen(): MainActivity {
        val login = AppStart.launch()
        // The first launched screen must be the email login, or the test fails here.
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        login.requireViewById<TextFieldAtom>(R.id.first_field).setText("owner@example.com")
        login.requireViewById<TextFieldAtom>(R.id.second_field).setText("Secret-123")
        login.requireViewById<ButtonAtom>(R.id.first_button).performClick()
        // The !! fails the test if the login started no further activity.
        val onboarding = AppStart.next()!!
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // After back leaves the screen that follows login, the next started activity must be
        // MainActivity, or the cast throws.
        return AppStart.next() as MainActivity
    }

    private fun MainActivity.accountTab(): View {
        requireViewById<BottomNavigationView>(R.id.bottom_navigation).requireViewById<View>(R.id.user_tab).performClick()
        var account: View? = null
        assertTrue(AppStart.idleUntil {
            // The fragment must be resumed and its view shown, because the tab's fragment
            // transaction runs only as the looper idles; the predicate saves the view through also
            // as a side effect.
            supportFragmentManager.fragments.firstOrNull { it is UserConfigurationFragment && it.isResumed && it.requireView().isShown }
                ?.also { account = it.requireView() } != null
        })
        // The wait returns true only once account is set, so the !! holds whenever the assertion
        // passed.
        return account!!
    }

    @Test
    fun `the experimental features open from the account menu`() {
        val main = mainScreen()
        val cell = main.accountTab().requireViewById<View>(R.id.cll_experimental_features)
        // The cell can exist before it is shown, so the click waits until it is shown.
        assertTrue(AppStart.idleUntil { cell.isShown })
        cell.requireViewById<View>(R.id.content_layout).performClick()
        val screen: Activity = AppStart.next()!!
        assertEquals(ExperimentalFeaturesActivity::class.java, screen.javaClass)
        val title = screen.getString(R.string.experimental_features_title)
        val empty = screen.getString(R.string.experimental_features_empty_title)
        // Both the title and the empty-state title must be visible; containsAll ignores their
        // order and any other texts.
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(screen).containsAll(listOf(title, empty)) })
    }

    /** The settings screens get their view models from the app's Hilt view-model factory, as hiltViewModel() asks it. */
    @Test
    fun `the settings screens' view models resolve through the app's injection`() {
        val main = mainScreen()
        val models: List<Class<out ViewModel>> = listOf(
            CyraTraViewModel::class.java, SetTimeZoneViewModel::class.java, AutoLockViewModel::class.java,
            DrataTroViewModel::class.java, ThirdPartyControlViewModel::class.java, RendaNorViewModel::class.java,
            ChargerVersionsViewModel::class.java, ExperimentalFeaturesViewModel::class.java,
            BradaTraViewModel::class.java, QuadaVoViewModel::class.java, SystemDetailsViewModel::class.java,
            RestartChargerViewModel::class.java, DradaVioViewModel::class.java, ChargerBridaTroViewModel::class.java,
            OcppViewModel::class.java, SolvaRiaViewModel::class.java, ElectricityCostViewModel::class.java,
            PruInfoViewModel::class.java,
        )
        // ViewModelProvider(main) builds each model with the activity's default factory, which
        // comes from Hilt. The exact class must come back, so a missing binding fails for that
        // model.
        models.forEach { assertEquals(it, ViewModelProvider(main)[it].javaClass) }
    }

    /** The settings of the charger open from its control screen's top bar, with its name at their head. */
    @Test
    fun `the settings open for the charger that is open`() {
        // settingsOn returns only once the settings title is drawn on the control screen.
        val control = settingsOn(controlScreen(mainScreen(), "Garage"))
        // The control screen, whose top bar names the charger too, has left for the settings.
        assertTrue(control.drawnUntil { !hasTag(control, "btnTopBarConfig") })
        // The charger's name shows at the head of the settings.
        assertTrue(AppStart.idleUntil { "Garage" in AppStart.visibleTexts(control) })
        // Finishing the control screen stops the settings' animations, which would otherwise keep
        // asking for frames after the test.
        leave(control)
    }
}
