package app.programmes

import android.app.Activity
import app.charger.controlScreen
import app.payments.LoggedInApp
import app.start.AppStart
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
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
            cloud.offerSmartCharging(driver)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    private var screen: Activity? = null

    @After
    fun leave() {
        FirebaseRemoteConfig.getInstance().all.remove(FeatureFlag.SMART_CHARGING_BETA.value)
        screen?.finish()
        AppStart.idleUntil(1_000) { false }
    }

    @Test
    fun `the control screen's card offers the beta to an eligible user, who joins it`() {
        // The remote flag that runs the smart charging beta.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.SMART_CHARGING_BETA.value] = FirebaseRemoteConfigValue("true")
        val control = controlScreen(LoggedInApp.mainScreen("beta@example.com", "Secret-123"), "Garage").also { screen = it }
        control.tapText(control.getString(R.string.tormevik_info_card_promocard_learn_more_button))
        val welcome = control.getString(R.string.smart_charging_beta_title)
        control.shows("beta-welcome") { welcome in it }
        control.tapText(control.getString(R.string.smart_charging_beta_join_button))
        assertTrue(AppStart.idleUntil(20_000) { cloud.smartChargingStatus(driver) == "opt_in" })
        // Back on the control screen, which tells that the user joined.
        control.shows("beta-joined") { welcome !in it && control.getString(R.string.smart_charging_beta_joined) in it }
    }
}
