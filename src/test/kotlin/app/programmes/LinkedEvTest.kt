/*
 * Tests the EV link that the smart charging card on a charger's control screen offers: linking
 * after a sign-in, refusal of an unknown code, the EV's detail with its maximum charge limit
 * sheet, and unlinking. The companion seeds one user who has already joined the beta and has a
 * Garage charger, plus one vehicle account reached by the code "code-1" with a 90% limit. Tests
 * set AuthClient.signedIn to the code the sign-in is to yield. The tests that need a linked EV
 * link it in the stub directly. leave() clears the code, unlinks any EV and leaves the screen, so
 * every test starts with no EV linked.
 */
package app.programmes

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.charger.setSlider
import app.start.AppStart
import cloudstub.CloudStub
import com.peltelix.sdk.AuthClient
import com.privorio.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The EV of a user who joined the smart charging beta: linked from the control screen's card, its detail and maximum charge limit, unlinked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinkedEvTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var driver: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            driver = cloud.createUser("ev@example.com", "Secret-123", "Eva", "Volt")
            cloud.addCharger(driver, 50022, "Garage")
            // The user has joined the beta, not just been offered it, so the card offers to link
            // an EV instead of promoting the beta.
            cloud.joinSmartCharging(driver)
            // The limit of 90 is the value the limit sheet shows first in the detail test.
            cloud.addVehicleAccount("code-1", "Volta", "E1", 2023, maxChargeLimit = 90)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    @After
    fun leave() {
        // The steps run in this order so the next test starts with no sign-in code, no linked EV,
        // the beta flag off and the screen finished.
        AuthClient.signedIn = null
        cloud.unlinkEv(driver)
        leaveSmartCharging(screen)
    }

    /**
     * Records the opened screen so leave() can finish it.
     */
    private fun control(): Activity = smartChargingControl("ev@example.com").also { screen = it }

    @Test
    fun `the card links the EV of the vehicle account the user signs in to, and then shows it`() {
        // The code is set before the card is tapped, so the sign-in that the tap starts yields
        // this account.
        AuthClient.signedIn = "code-1"
        val control = control()
        control.tapText(control.getString(R.string.tormevik_info_card_not_linked_message))
        // The stub names the linked EV by make and model, while the card puts the year first.
        assertTrue(AppStart.idleUntil(20_000) { cloud.linkedEv(driver) == "Volta E1" })
        control.shows("ev-linked") { "2023 Volta E1" in it }
        // Its title reads in lines beside the badge, no word of it broken (not one letter a line).
        val title = control.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "2023 Volta E1" } }
        // The GetTextLayoutResult action appends the title's layout to the list, and single()
        // insists on exactly one.
        val layout = mutableListOf<TextLayoutResult>().also { title.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        // The title has three words, so it may take at most three lines; a title squeezed one
        // letter to a line would take many more. The line count is the failure message.
        assertTrue(layout.lineCount.toString(), layout.lineCount <= "2023 Volta E1".split(" ").size)
    }

    @Test
    fun `a sign-in whose code the cloud refuses links nothing, and the card tells so`() {
        AuthClient.signedIn = "code-of-no-account"
        val control = control()
        control.tapText(control.getString(R.string.tormevik_info_card_not_linked_message))
        control.shows("ev-link-refused") { control.getString(R.string.tormevik_info_card_error_unknown_error) in it }
        // Besides the card's error, the stub must still hold no EV for the user.
        assertTrue(cloud.linkedEv(driver) == null)
    }

    @Test
    fun `a linked EV's card opens its detail, whose maximum charge limit sheet saves a new limit`() {
        // The EV is linked in the stub directly, skipping the sign-in, because this test is about
        // the detail page.
        cloud.linkEv(driver, "code-1")
        val control = control()
        control.tapText("2023 Volta E1")
        // The detail puts the year last, unlike the card.
        control.shows("ev-detail") { "Volta E1 2023" in it }
        control.tapText(control.getString(R.string.max_charging_limit_title))
        control.shows("ev-max-limit") { texts -> texts.any { "90%" in it } }
        // The sheet takes no limit under 50%: a slide to 40% stops there.
        setSlider(control, "slider", 40f)
        control.shows("ev-max-limit-floor") { texts -> texts.any { "50%" in it } && texts.none { "40%" in it } }
        setSlider(control, "slider", 75f)
        // The save happens after the slider is moved to 75, so the stub should end up holding 75,
        // not the 90 it was seeded with.
        control.tapText(control.getString(R.string.max_charging_limit_save))
        assertTrue(AppStart.idleUntil(20_000) { cloud.linkedEvMaxChargeLimit(driver) == 75 })
    }

    @Test
    fun `unlinking the EV from its detail, once confirmed, leaves the user with none`() {
        cloud.linkEv(driver, "code-1")
        val control = control()
        control.tapText("2023 Volta E1")
        // The unlink label is tapped three times: on the detail page, on the page that describes
        // unlinking, and in the confirmation dialog.
        control.tapText(control.getString(R.string.unlink_ev))
        control.shows("ev-unlink") { control.getString(R.string.unlink_ev_description) in it }
        control.tapText(control.getString(R.string.unlink_ev))
        control.shows("ev-unlink-confirm") { control.getString(R.string.unlink_ev_dialog_title) in it }
        // The EV is still linked at this point, which shows that neither of the first two taps
        // unlinks it.
        assertTrue(cloud.linkedEv(driver) == "Volta E1")
        control.tapText(control.getString(R.string.unlink_ev))
        assertTrue(AppStart.idleUntil(20_000) { cloud.linkedEv(driver) == null })
        // With no EV linked, the card offers linking again.
        control.shows("ev-unlinked") { control.getString(R.string.tormevik_info_card_not_linked_message) in it }
    }
}
