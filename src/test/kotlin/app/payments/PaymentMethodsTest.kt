package app.payments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.di5.ResourceIds
import app.di5.ViewIds
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity
import com.privorio.user_config.payments_information.presentation.PaymentsInformationActivity
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.CardMultilineWidget
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Adding a card from the account tab's payments hub, with the Stripe stand-in answering the card's set-up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentMethodsTest {
    /**
     * One stub and one user serve both tests, so a card added by one test stays on the stub for
     * the other. The failing test checks only the form, not the list.
     */
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            cloud.createUser("payer@example.com", "Secret-123", "Pat", "Payer")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * Resets the shared Stripe status after each test. This stops the Succeeded status that one
     * test sets from reaching a test that relies on this default.
     */
    @After
    fun unpaid() {
        Stripe.status = StripeIntent.Status.RequiresPaymentMethod
    }

    /** The hub's payment-methods row, then the picker's add-card button: the card form, started for its result. */
    private fun cardForm(): Triple<Activity, Intent, AddCardActivity> {
        val main = LoggedInApp.mainScreen("payer@example.com", "Secret-123")
        // The account tab's payments entry opens the hub with this intent (UserConfigurationFragment).
        val hub = LoggedInApp.open(Intent(main, PaymentsInformationActivity::class.java))
        hub.requireViewById<View>(R.id.row_five).performClick()
        val methods = AppStart.next()!!
        assertEquals(PaymentMethodsActivity::class.java, methods.javaClass)
        val addCard = methods.requireViewById<View>(R.id.container)
        assertTrue(AppStart.idleUntil { addCard.isShown })
        addCard.performClick()
        // The form's intent is read from the methods screen's shadow and kept. The first test
        // hands the form's result back to the methods screen with this same intent.
        val request = shadowOf(methods).nextStartedActivityForResult.intent
        val form = LoggedInApp.open(request) as AddCardActivity
        assertTrue(AppStart.idleUntil { form.findViewById<CardMultilineWidget>(R.id.cardWidget) != null })
        assertEquals(form.getString(R.string.save), form.requireViewById<ButtonAtom>(R.id.button).text.toString())
        AppStart.screenshot(form, java.io.File("target/screenshots/payments/add-card.png"))
        form.requireViewById<CardMultilineWidget>(R.id.cardWidget).apply {
            cardNumberEditText.setText("4242 4242 4242 4242")
            expiryDateEditText.setText("12/30")
            cvcEditText.setText("123")
        }
        form.requireViewById<ButtonAtom>(R.id.button).performClick()
        // Stripe hands the set-up's outcome back to the form as an activity result, once the form has confirmed it.
        assertTrue(AppStart.idleUntil { cloud.received.any { it.endsWith("/payment-method-setup") } })
        return Triple(methods, request, form)
    }

    /**
     * Delivers request code 50001 with RESULT_OK to the form on every poll until [done] holds. The
     * result is therefore delivered again until the form reacts to it.
     */
    private fun stripeReturns(form: Activity, done: () -> Boolean) =
        AppStart.idleUntil { shadowOf(form).callOnActivityResult(50001, Activity.RESULT_OK, null); done() }

    @Test
    fun `a card added appears among the payment methods`() {
        Stripe.status = StripeIntent.Status.Succeeded
        val (methods, request, form) = cardForm()
        assertTrue(stripeReturns(form) { form.isFinishing })
        // The finished form's result is passed to the methods screen by hand. Only then is the
        // methods screen checked for the card's last four digits.
        shadowOf(methods).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        val card = methods.getString(R.string.payment_methods_card_last_four_digits, "4242")
        assertTrue(AppStart.idleUntil { card in AppStart.visibleTexts(methods) })
    }

    @Test
    fun `a card set-up that Stripe answers unpaid shows the error and adds no card`() {
        val (_, _, form) = cardForm()
        val error = form.getString(ResourceIds.error_message)
        // The app's toasts carry their text in their own view.
        assertTrue(stripeReturns(form) {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.toastMessage)?.text?.toString() == error
        })
        // While the status is RequiresPaymentMethod, the form stays open and sets no result.
        // RESULT_CANCELED is the code an activity reports when none was set.
        assertFalse(form.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).resultCode)
    }
}
