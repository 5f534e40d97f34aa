/*
 * Drives the flex programme's screens on a charger's control screen against a stub cloud that is
 * started once for the class and seeded with two owners, each with one charger offered flex, and
 * two programmes tied to different zip codes. Each test turns the banner's remote flag on, logs
 * in, opens the control screen and then moves through the Compose destinations with the tapText,
 * shows and typeText steps. Outcomes are checked in two places: the texts on screen and the stub's
 * state, such as the charger's saved zip code or the intent the app started. leave() runs after
 * every test, removing the flag and finishing the screen so neither carries over to the next test.
 */
package app.programmes

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import java.io.File
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The flex programme: its banner on the control screen, eligibility by zip code, joining a programme, and dismissing the banner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlexProgrammeTest {
    /**
     * One stub and its seed data serve both tests. Each test logs in as its own owner with its own
     * charger, so the zip code one test saves on Porch and the status change the other makes on
     * Shed cannot collide.
     */
    companion object {
        private val cloud = CloudStub()
        private lateinit var porch: CloudStub.Charger
        private lateinit var shed: CloudStub.Charger

        @BeforeClass @JvmStatic
        fun serve() {
            // The app is pointed at the stub before any test opens a screen.
            AppStart.pointAt(cloud.start())
            val owner = cloud.createUser("flex@example.com", "Secret-123", "Fern", "Flex")
            porch = cloud.addCharger(owner, 50011, "Porch")
            cloud.offerFlex(porch)
            // Shed belongs to a second owner, so the refusal test can take its charger offline
            // without affecting Porch.
            shed = cloud.addCharger(cloud.createUser("flex-offline@example.com", "Secret-123", "Olga", "Offline"), 50012, "Shed")
            cloud.offerFlex(shed)
            // The two programmes sit in different zip codes, so a search for one zip code should
            // list only the matching programme (checked further down).
            cloud.addFlexProgramme("94105", "GridFlex Rewards", "https://gridflex.example/join")
            cloud.addFlexProgramme("10001", "Elsewhere Saver", "https://elsewhere.example/join")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * Holds the activity the running test opened, so leave() can finish it. It stays null if the
     * test failed before any screen was opened.
     */
    private var screen: Activity? = null

    @After
    fun leave() {
        // The flag is removed rather than set to false, which leaves remote config as it was
        // before the test set it.
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.PRIVORIO_FLEX_BANNER.value)
        screen?.finish()
        // The condition is never true, so this simply lets the app idle for a second while the
        // finished screen winds down; the false result is ignored.
        AppStart.idleUntil(1_000) { false }
    }

    @Test
    fun `the banner leads to the zip code's programmes, one is joined, and remind later hides the banner`() {
        // The remote flag that offers the flex programme banner.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.PRIVORIO_FLEX_BANNER.value] = FirebaseRemoteConfigValue("true")
        // The screen is stored as soon as it is opened, so leave() still finishes it if a later
        // assertion fails.
        val control = controlScreen(LoggedInApp.mainScreen("flex@example.com", "Secret-123"), "Porch").also { screen = it }
        // The expected texts are read from the app's resources, so the checks follow whatever
        // those strings hold.
        val banner = control.getString(R.string.flex_program_title)
        val none = control.getString(R.string.empty_programs_title)
        val info = control.getString(R.string.flex_program_info_title)
        val zip = control.getString(R.string.alsaria_eligibity_header_title)
        control.tapText(banner)
        // Porch's name is gone, which shows the information page has replaced the control screen's
        // content rather than merely being drawn over it.
        control.shows("flex-info") { info in it && "Porch" !in it }
        // The programme's information: check the eligibility, with the charger's zip code.
        control.tapText(control.getString(R.string.alsaria_eligibity_cta))
        // The information page stays composed beside it, paged out of sight.
        control.shows("flex-zip") { zip in it && control.nodes().none { n -> n.boundsInRoot.width > 0f && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == info } } }
        // A zip code where no utility runs a programme: none listed; back to change it.
        control.typeText("99999")
        // Tapping the same button a second time submits the zip code that was just typed.
        control.tapText(control.getString(R.string.alsaria_eligibity_cta))
        // The zip page's header has to be absent as well, so the check passes only once the result
        // page has replaced it.
        control.shows("flex-none") { none in it && zip !in it }
        (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        control.shows("flex-zip-change") { zip in it && none !in it }
        control.typeText("94105")
        control.tapText(control.getString(R.string.alsaria_eligibity_cta))
        // Waiting for the stub to hold the zip code confirms the save reached the cloud before the
        // list is checked.
        assertTrue(AppStart.idleUntil(20_000) { porch.zipCode == "94105" })
        control.shows("flex-programmes") { "GridFlex Rewards" in it && zip !in it }
        // The programme from the other zip code must not appear among the listed texts.
        assertFalse("Elsewhere Saver" in control.texts())
        // Joining opens the programme's enrolment page.
        control.tapText("GridFlex Rewards")
        // Joining hands a link to another app. Robolectric records each started activity on the
        // application's shadow, and nextStartedActivity hands back the next one recorded, so it is
        // polled until one appears.
        val app = ApplicationProvider.getApplicationContext<Application>()
        var page: Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(app).nextStartedActivity?.also { page = it } != null })
        // The started intent must be a view action that carries the programme's enrolment link.
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertEquals("https://gridflex.example/join", page!!.dataString)
        // Back to the information, not interested: remind later closes the programme and hides the banner.
        (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The first back press returns from the programme list to the zip page.
        control.shows("flex-zip-again") { zip in it && "GridFlex Rewards" !in it }
        (control as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        control.shows("flex-info-again") { info in it && zip !in it }
        // Dismiss does not close the programme by itself; it first asks for confirmation, which
        // the next two steps show and accept.
        control.tapText(control.getString(R.string.dismiss_button))
        control.shows("flex-leave") { control.getString(R.string.confirm_to_leave_title) in it }
        control.tapText(control.getString(R.string.confirm_to_leave_confirm_button))
        // The control screen is back (Porch is shown) with both the information page and the
        // banner gone.
        control.shows("flex-closed") { "Porch" in it && info !in it && banner !in it }
    }

    @Test
    fun `a zip code the cloud refuses to save shows the generic error`() {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.PRIVORIO_FLEX_BANNER.value] = FirebaseRemoteConfigValue("true")
        val control = controlScreen(LoggedInApp.mainScreen("flex-offline@example.com", "Secret-123"), "Shed").also { screen = it }
        val zip = control.getString(R.string.alsaria_eligibity_header_title)
        control.tapText(control.getString(R.string.flex_program_title))
        control.tapText(control.getString(R.string.alsaria_eligibity_cta))
        // The test waits for the zip page before changing the charger, so every earlier step ran
        // against the charger as it was seeded.
        control.shows("flex-refused-zip") { zip in it }
        // The charger has gone offline since: the cloud refuses the zip code's save.
        shed.statusId = 0
        control.typeText("94105")
        control.tapText(control.getString(R.string.alsaria_eligibity_cta))
        // The error shows on the zip page itself, whose header is still present.
        control.shows("flex-refused") { control.getString(R.string.generic_error) in it && zip in it }
        assertEquals("", shed.zipCode)
    }
}
