package app.payments

import app.charger.findText
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A charger of a charger group whose contract the user holds: what the user still has to do before charging there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PendingActionsTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            val driver = cloud.createUser("driver@example.com", "Secret-123", "Dana", "Driver")
            val owner = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(owner, 20077, "Harbour 1")
            cloud.addContract(driver, owner, 801, 55, "Harbour car park", 20077)
            // The payment method is done; the billing details and the contract's signature are not.
            cloud.saveCard(driver, "visa", "4242", "12/30")
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Taps the row of the home list that shows [name], as a person would. */
    private fun Activity.tap(name: String) {
        assertTrue(AppStart.idleUntil { name in AppStart.visibleTexts(this) })
        var view: View = findText(window.decorView, name)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun `a charger with a pending contract shows what is left and opens the billing details`() {
        LoggedInApp.mainScreen("driver@example.com", "Secret-123").tap("Harbour 1")
        val pending = LoggedInApp.follow()
        assertEquals(ChargerGroupPendingActionsActivity::class.java, pending.javaClass)
        // Rows numbered 1 (payment method), 2 (billing details), 3 (contract): the done one loses its number.
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(pending).let { "2" in it && "3" in it && "1" !in it } })
        AppStart.screenshot(pending, File("target/screenshots/payments/pending-actions.png"))
        // The rows stand in their numbers' order (1, 2, 3), and the button under them says what it does.
        val rows = listOf(R.id.third_include, R.id.first_include, R.id.second_include, R.id.action_button).map { pending.requireViewById<View>(it) }
        assertTrue(rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(pending.requireViewById<TextView>(R.id.action_button).text.isNotEmpty())
        pending.requireViewById<View>(R.id.first_include).performClick()
        assertEquals(BillingInformationActivity::class.java, LoggedInApp.follow().javaClass)
    }
}
