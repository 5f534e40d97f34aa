package app.programmes

import android.app.Activity
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.peltelix.sdk.AuthClient
import com.privorio.R
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The EV of a user who joined the smart charging beta: linked from the control screen's card, its detail, unlinked. */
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
            cloud.joinSmartCharging(driver)
            cloud.addVehicleAccount("code-1", "Volta", "E1", 2023, maxChargeLimit = 90)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    @After
    fun leave() {
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.SMART_CHARGING_BETA.value)
        AuthClient.signedIn = null
        cloud.unlinkEv(driver)
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    private fun control(): Activity {
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.SMART_CHARGING_BETA.value] = FirebaseRemoteConfigValue("true")
        return controlScreen(LoggedInApp.mainScreen("ev@example.com", "Secret-123"), "Garage").also { screen = it }
    }

    @Test
    fun `the card links the EV of the vehicle account the user signs in to, and then shows it`() {
        AuthClient.signedIn = "code-1"
        val control = control()
        control.tapText(control.getString(R.string.tormevik_info_card_not_linked_message))
        assertTrue(AppStart.idleUntil(20_000) { cloud.linkedEv(driver) == "Volta E1" })
        control.shows("ev-linked") { "2023 Volta E1" in it }
    }

    @Test
    fun `a sign-in whose code the cloud refuses links nothing, and the card tells so`() {
        AuthClient.signedIn = "code-of-no-account"
        val control = control()
        control.tapText(control.getString(R.string.tormevik_info_card_not_linked_message))
        control.shows("ev-link-refused") { control.getString(R.string.tormevik_info_card_error_unknown_error) in it }
        assertTrue(cloud.linkedEv(driver) == null)
    }

    @Test
    fun `a linked EV's card opens its detail, which shows its maximum charge limit`() {
        cloud.linkEv(driver, "code-1")
        val control = control()
        control.tapText("2023 Volta E1")
        control.shows("ev-detail") { "Volta E1 2023" in it }
        control.tapText(control.getString(R.string.max_charging_limit_title))
        control.shows("ev-max-limit") { texts -> texts.any { "90%" in it } }
    }

    @Test
    fun `unlinking the EV from its detail leaves the user with none`() {
        cloud.linkEv(driver, "code-1")
        val control = control()
        control.tapText("2023 Volta E1")
        control.tapText(control.getString(R.string.unlink_ev))
        assertTrue(AppStart.idleUntil(20_000) { cloud.linkedEv(driver) == null })
        control.shows("ev-unlinked") { control.getString(R.string.tormevik_info_card_not_linked_message) in it }
    }
}
