package app.payments

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di5.ResourceIds
import app.start.AppStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.talbevex.presentation.charging_info.PublicChargingInfoActivity
import com.privorio.talbevex.presentation.charging_status.PublicChargingStatusActivity
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import payment_authorization.ConfirmPaymentFragment

/** Public charging: a charge paid for (the rate, the payment authorised with the cloud's card), started, followed and stopped; the tab's unfinished charge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PublicChargingTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var charger: CloudStub.Charger
        private lateinit var publicCharger: CloudStub.Charger
        private lateinit var driver: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            cloud.saveCard(user, "visa", "4242", "12/30")
            // A charge paid and started earlier on a public charger of another owner's, not yet finished.
            val owner = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            charger = cloud.addCharger(owner, 20001, "Harbour 1").apply { softwareVersion = "5.6.0" }
            cloud.offerPublicCharging(charger, "Pier 1", "Quay", price = 0.3f, fixedFee = 1f)
            cloud.addPublicCharge(user, charger)
            // A second user's charges start on another of the owner's public chargers.
            driver = cloud.createUser("second@example.com", "Secret-123", "Sam", "Second")
            cloud.saveCard(driver, "visa", "4242", "12/30")
            publicCharger = cloud.addCharger(owner, 20002, "Harbour 2").apply { softwareVersion = "5.6.0" }
            cloud.offerPublicCharging(publicCharger, "Pier 3", "Quay", price = 0.3f, fixedFee = 1f)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @After
    fun unpaid() {
        Stripe.status = StripeIntent.Status.RequiresPaymentMethod
    }

    /** The pay-per-charge link of the public charger, as AuthNavigationActivity opens it; its rate paid by the cloud's card; the status screen that follows. */
    private fun payByLink(main: Activity, screenshot: Boolean = false): Activity {
        LoggedInApp.open(EvdeToActivity.createIntent(main, publicCharger.id.toString()))
        val screen = LoggedInApp.follow()
        assertEquals(PublicChargingInfoActivity::class.java, screen.javaClass)
        val pay = screen.requireViewById<ButtonAtom>(R.id.action_button)
        assertTrue(AppStart.idleUntil { pay.isShown })
        assertTrue(pay.text.isNotEmpty())
        // The charger's rate is per kWh, so the rate row is labelled as an energy rate.
        assertTrue(AppStart.visibleTexts(screen).toString(), screen.getString(ResourceIds.energyRateLabel) in AppStart.visibleTexts(screen))
        if (screenshot) AppStart.screenshot(screen, File("target/screenshots/payments/public-charge-rate.png"))
        pay.performClick()
        var sheet: ConfirmPaymentFragment? = null
        val card = screen.getString(ResourceIds.cardLastDigits, "4242")
        assertTrue(AppStart.idleUntil {
            sheet = (screen as AppCompatActivity).supportFragmentManager
                .findFragmentByTag("ConfirmPaymentAuthorizationBottomSheet") as ConfirmPaymentFragment?
            sheet?.view?.let { card in AppStart.visibleTexts(it) } == true
        })
        val asked = cloud.received.count { it.startsWith("GET /v4/payment-authorization/") }
        assertEquals(screen.getString(R.string.confirm), sheet!!.requireView().requireViewById<ButtonAtom>(R.id.action_button).text.toString())
        sheet!!.requireView().requireViewById<ButtonAtom>(R.id.action_button).performClick()
        assertTrue(AppStart.idleUntil { cloud.received.count { it.startsWith("GET /v4/payment-authorization/") } > asked })
        // Stripe hands the payment's outcome back to the sheet, once the sheet has confirmed it.
        @Suppress("DEPRECATION")
        assertTrue(AppStart.idleUntil { sheet!!.onActivityResult(50000, Activity.RESULT_OK, null); screen.isFinishing })
        return LoggedInApp.follow().also { assertEquals(PublicChargingStatusActivity::class.java, it.javaClass) }
    }

    @Test
    fun `a public charge paid by card is started, followed and stopped, and unpaid it does not start`() {
        val main = LoggedInApp.mainScreen("second@example.com", "Secret-123")
        // Stripe answers the payment unpaid: the cloud refuses the charge and the status screen shows the code's error.
        val refused = payByLink(main)
        val refusedText = refused.requireViewById<TextView>(R.id.view_spanish_centered)
        assertTrue(AppStart.idleUntil { refusedText.text.toString() == refused.getString(ResourceIds.status_error) })
        assertTrue(cloud.publicCharges(driver).isEmpty())
        Stripe.status = StripeIntent.Status.Succeeded
        val status = payByLink(main, screenshot = true)
        val statusText = status.requireViewById<TextView>(R.id.view_spanish_centered)
        // Started in the cloud on the authorised payment; the car is not plugged in yet.
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { statusText.text.toString() == status.getString(ResourceIds.status_connecting) })
        assertEquals("pending", cloud.publicCharges(driver).singleOrNull()?.let { cloud.publicChargeStatus(it) })
        publicCharger.statusId = 193
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { statusText.text.toString() == status.getString(ResourceIds.status_charging) })
        AppStart.screenshot(status, File("target/screenshots/payments/public-charge-charging.png"))
        // The car is unplugged: the charger stops, the cloud takes the payment with the card.
        publicCharger.statusId = 161
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { statusText.text.toString() == status.getString(ResourceIds.status_finished) })
        assertEquals("paid", cloud.publicChargeStatus(cloud.publicCharges(driver).single()))
        AppStart.screenshot(status, File("target/screenshots/payments/public-charge-paid.png"))
        status.requireViewById<ButtonAtom>(R.id.app_bar_labels_action_button).performClick()
        assertTrue(status.isFinishing)
    }

    @Test
    fun `the public-charge tab opens the unfinished charge's status and follows it`() {
        val main = LoggedInApp.mainScreen("driver@example.com", "Secret-123")
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.alra_via_tab
        val status = LoggedInApp.follow()
        assertEquals(PublicChargingStatusActivity::class.java, status.javaClass)
        assertTrue(cloud.received.any { it == "GET /v4/chargers/${charger.uid}/id" })
        // The charge, paid for and waiting for the car, is started again and followed: the car is to be plugged in.
        val statusText = status.requireViewById<TextView>(R.id.view_spanish_centered)
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { statusText.text.toString() == status.getString(ResourceIds.status_connecting) })
        assertTrue(cloud.received.any { it.startsWith("POST /v4/public-charges/") })
        AppStart.screenshot(status, File("target/screenshots/payments/public-charge-unfinished.png"))
    }
}
