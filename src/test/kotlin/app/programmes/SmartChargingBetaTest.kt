/*
 * Tests the smart charging beta's card for a user who is offered the beta: the learn-more button
 * opens a welcome sheet, whose join button records the user as opted in with the stub cloud and
 * returns to the control screen. The stub is seeded once with one user and a Garage charger.
 * leave() turns the beta flag off and finishes the screen after the test.
 */
package app.programmes

import android.app.Activity
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The smart charging beta: its card on the control screen, the welcome sheet it opens, and joining the beta. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartChargingBetaTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var driver: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            driver = cloud.createUser("beta@example.com", "Secret-123", "Bea", "Beta")
            cloud.addCharger(driver, 50021, "Garage")
            // The beta is only offered, not joined, so the card shows its learn-more button.
            cloud.offerSmartCharging(driver)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    @After
    fun leave() = leaveSmartCharging(screen)

    @Test
    fun `the control screen's card offers the beta to an eligible user, who joins it`() {
        // The screen is stored at once so leave() can finish it even if a later step fails.
        val control = smartChargingControl("beta@example.com").also { screen = it }
        control.tapText(control.getString(R.string.tormevik_info_card_promocard_learn_more_button))
        val welcome = control.getString(R.string.smart_charging_beta_title)
        control.shows("beta-welcome") { welcome in it }
        control.tapText(control.getString(R.string.smart_charging_beta_join_button))
        // Joining is confirmed in the stub, whose status for the user becomes "opt_in", before the
        // screen is checked.
        assertTrue(AppStart.idleUntil(20_000) { cloud.smartChargingStatus(driver) == "opt_in" })
        // Back on the control screen, which tells that the user joined.
        control.shows("beta-joined") { welcome !in it && control.getString(R.string.smart_charging_beta_joined) in it }
    }
}
