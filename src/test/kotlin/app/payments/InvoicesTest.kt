/*
 * Pays one invoice end to end against the cloud stub. The class sets up, once, a user with a saved
 * Visa ending 4242 and one invoice, 701. The test then logs in, opens the payments hub and its
 * invoices row, confirms the dialog that the row raises, pays on the payment screen, and checks
 * that the cloud marks the invoice paid and that the list no longer shows it open.
 */
package app.payments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di5.ResourceIds
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.user_config.invoices.presentation.InvoicePaymentActivity
import com.privorio.user_config.invoices.presentation.InvoicesActivity
import com.privorio.user_config.payments_information.presentation.PaymentsInformationActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Paying an invoice from the payments hub's invoice list, with the card that the cloud holds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvoicesTest {
    /**
     * The stub is shared by the class. serve points the app at it before any screen opens, and
     * stop shuts it after the last test.
     */
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val user = cloud.createUser("payer@example.com", "Secret-123", "Pat", "Payer")
            cloud.saveCard(user, "visa", "4242", "12/30")
            cloud.addInvoice(user, 701, 2500.0)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * Taps the primary button of the latest dialog. It is used for both the invoice row's dialog
     * and the success dialog, so it must run only once that dialog is showing.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().requireViewById<ButtonAtom>(R.id.primary_button).performClick()

    @Test
    fun `an invoice paid shows as paid`() {
        val main = LoggedInApp.mainScreen("payer@example.com", "Secret-123")
        val hub = LoggedInApp.open(Intent(main, PaymentsInformationActivity::class.java))
        hub.requireViewById<View>(R.id.row_three).performClick()
        val invoices = LoggedInApp.follow()
        assertEquals(InvoicesActivity::class.java, invoices.javaClass)
        // The list counts as loaded once this label is visible. The same label's absence at the
        // end shows the invoice is no longer open.
        val open = invoices.getString(ResourceIds.invoiceOpenLabel)
        assertTrue(AppStart.idleUntil { open in AppStart.visibleTexts(invoices) })
        AppStart.screenshot(invoices, File("target/screenshots/payments/invoices.png"))
        invoices.requireViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        confirmDialog()
        val payment = LoggedInApp.follow()
        assertEquals(InvoicePaymentActivity::class.java, payment.javaClass)
        val card = payment.getString(ResourceIds.cardLast4Format, "4242")
        assertTrue(AppStart.idleUntil { card in AppStart.visibleTexts(payment) })
        payment.requireViewById<ButtonAtom>(R.id.action_button).performClick()
        // The payment's progress gives way to the code's success dialog.
        assertTrue(AppStart.idleUntil {
            // Both must hold in one poll. Until the success dialog shows, the latest dialog may
            // still be the one tapped before the payment screen opened.
            cloud.invoiceStatus(701) == "paid" && ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.primary_button) != null
        })
        confirmDialog()
        assertTrue(payment.isFinishing)
        // Back on the list, which reloads as it starts again: the invoice is no longer open.
        val reloaded = LoggedInApp.open(Intent(hub, InvoicesActivity::class.java))
        assertTrue(AppStart.idleUntil { reloaded.requireViewById<RecyclerView>(R.id.recycler_view).childCount == 1 })
        assertTrue(open !in AppStart.visibleTexts(reloaded))
    }
}
