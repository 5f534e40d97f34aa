package app.payments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateTimeValue
import app.charger.findText
import app.start.AppStart
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.commons.presentation.ViewDatePicker
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import com.privorio.user_config.contracts.presentation.ContractsActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargeDetailActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivity
import com.privorio.user_config.payments_information.presentation.PaymentsInformationActivity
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
import org.robolectric.shadows.ShadowDialog

/** The payments hub's billing details, contracts and charges, each opened from its row as the hub opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillingContractsChargesTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var user: CloudStub.User
        private val now = System.currentTimeMillis() / 1000

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            user = cloud.createUser("payer@example.com", "Secret-123", "Pat", "Payer")
            val owner = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addContract(user, owner, 801, 55, "Harbour car park")
            cloud.addCharger(owner, 77, "Harbour bay 3")
            // One charge three days ago, inside the default range (the last seven days), and one a month ago.
            cloud.addCharge(user, 901, 77, "Harbour car park", now - 3 * 86_400, 95, 12.5f, 7.25)
            cloud.addCharge(user, 902, 77, "Harbour car park", now - 30 * 86_400, 40, 4.0f, 3.1)
            // A public charge two days ago whose invoice is still open, of a user with a saved card.
            val payer = cloud.createUser("unpaid@example.com", "Secret-123", "Una", "Unpaid")
            cloud.saveCard(payer, "visa", "4242", "12/30")
            cloud.addInvoice(payer, 701, 640.0)
            cloud.addCharge(payer, 903, 78, "Station square", now - 2 * 86_400, 30, 9.5f, 6.4, invoiceId = 701)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The hub as the account tab opens it, then the screen that its [row] opens. */
    private fun fromHub(row: Int, email: String = "payer@example.com"): android.app.Activity {
        val main = LoggedInApp.mainScreen(email, "Secret-123")
        val hub = LoggedInApp.open(Intent(main, PaymentsInformationActivity::class.java))
        hub.requireViewById<View>(row).performClick()
        return LoggedInApp.follow()
    }

    @Test
    fun `billing details saved as a person reach the cloud`() {
        val billing = fromHub(R.id.row_one)
        assertEquals(BillingInformationActivity::class.java, billing.javaClass)
        // The countries load into the picker; no details are stored yet, so the form opens for a person.
        val countries = billing.requireViewById<DropdownAtom>(R.id.first_dropdown)
        assertTrue(AppStart.idleUntil { countries.onSelectedItemListener != null && billing.findViewById<View>(R.id.bui2_name) != null })
        countries.selectIndex(0)
        billing.requireViewById<TextFieldAtom>(R.id.bui2_name).setText("Pat")
        billing.requireViewById<TextFieldAtom>(R.id.bui2_surname).setText("Payer")
        billing.requireViewById<TextFieldAtom>(R.id.first_text_field).setText("1 High Street")
        billing.requireViewById<TextFieldAtom>(R.id.second_text_field).setText("Leeds")
        billing.requireViewById<TextFieldAtom>(R.id.third_text_field).setText("LS1 1AA")
        billing.requireViewById<TextFieldAtom>(R.id.fourth_text_field).setText("+441130000000")
        // The labels float up above the typed text before the picture.
        AppStart.idleUntil(1_000, clockRuns = true) { false }
        AppStart.screenshot(billing, File("target/screenshots/payments/billing.png"))
        // The app bar names the screen as the hub's row does.
        assertTrue(billing.getString(R.string.payments_information_billing_information) in AppStart.visibleTexts(billing))
        billing.requireViewById<ButtonAtom>(R.id.button).performClick()
        assertTrue(AppStart.idleUntil { billing.isFinishing })
        val saved = cloud.billingInfo(user)!!
        assertEquals(listOf("Pat", "Payer", "1 High Street", "Leeds", "LS1 1AA", "false"),
            listOf(saved["name"], saved["surname"], saved["address"], saved["city"], saved["zipCode"], saved["company"]))
    }

    @Test
    fun `a contract signed shows as signed in the cloud`() {
        val contracts = fromHub(R.id.row_two)
        assertEquals(ContractsActivity::class.java, contracts.javaClass)
        assertTrue(AppStart.idleUntil { "Harbour car park" in AppStart.visibleTexts(contracts) })
        AppStart.screenshot(contracts, File("target/screenshots/payments/contracts.png"))
        assertTrue(contracts.getString(R.string.payments_information_contracts) in AppStart.visibleTexts(contracts))
        contracts.requireViewById<RecyclerView>(R.id.contract_list).getChildAt(0).performClick()
        val details = LoggedInApp.follow()
        assertEquals(ContractDetailsActivity::class.java, details.javaClass)
        val accept = details.requireViewById<ButtonAtom>(R.id.btn_accept)
        val shown = AppStart.idleUntil { AppStart.visibleTexts(details).any { "owner@example.com" in it } && accept.isShown }
        AppStart.screenshot(details, File("target/screenshots/payments/contract.png"))
        assertTrue("${AppStart.visibleTexts(details)} ${accept.isShown}", shown)
        accept.performClick()
        assertTrue(AppStart.idleUntil { cloud.contractSigned(801) == true && details.isFinishing })
    }

    @Test
    fun `the charges of the last week list and open one`() {
        val charges = fromHub(R.id.row_four)
        assertEquals(PaymentChargesActivity::class.java, charges.javaClass)
        val list = charges.requireViewById<RecyclerView>(R.id.list)
        assertTrue(AppStart.idleUntil { list.childCount == 1 })
        AppStart.screenshot(charges, File("target/screenshots/payments/charges.png"))
        val texts = AppStart.visibleTexts(charges)
        assertTrue(texts.toString(), charges.getString(R.string.payments_information_link_payment_charges) in texts)
        assertTrue(texts.toString(), texts.any { "7.25" in it })
        assertFalse(texts.any { "3.1" in it })
        // The place: the charge's charger group, which the cloud sends along with the list.
        assertTrue(texts.toString(), "Harbour car park" in texts)
        list.getChildAt(0).requireViewById<View>(R.id.content_layout).performClick()
        val charge = LoggedInApp.follow()
        assertEquals(PaymentChargeDetailActivity::class.java, charge.javaClass)
        assertTrue(AppStart.idleUntil { AppStart.visibleTexts(charge).any { "7.25" in it } })
        AppStart.screenshot(charge, File("target/screenshots/payments/charge.png"))
        // The header names the charger the charge was made on, which the cloud sends along with the list.
        assertTrue(charge.getString(R.string.payment_charger_name, "Harbour bay 3") in AppStart.visibleTexts(charge))
    }

    /**
     * The from date's picker opens its calendar on the range's first day; a day picked further back widens the range,
     * and the list then holds the month-old charge too.
     */
    @Test
    fun `a from date picked further back lists the older charge too`() {
        val charges = fromHub(R.id.row_four)
        val list = charges.requireViewById<RecyclerView>(R.id.list)
        assertTrue(AppStart.idleUntil { list.childCount == 1 })
        // The screen's end_date_picker holds the from date.
        val from = charges.requireViewById<ViewDatePicker>(R.id.end_date_picker)
        from.requireViewById<View>(R.id.image_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val first = DateTimeValue(from.dateInMillis, false)
        assertEquals(listOf(first.year, first.month - 1, first.day), with(dialog.datePicker) { listOf(year, month, dayOfMonth) })
        val back = DateTimeValue(System.currentTimeMillis() - 40 * 86_400_000L, false)
        dialog.updateDate(back.year, back.month - 1, back.day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppStart.idleUntil { list.childCount == 2 })
        AppStart.screenshot(charges, File("target/screenshots/payments/charges-from.png"))
    }

    /** The sheet [tag] that [activity] shows, once its view is there. */
    private fun sheet(activity: android.app.Activity, tag: String): DialogFragment {
        val fragments = (activity as FragmentActivity).supportFragmentManager
        assertTrue(tag, AppStart.idleUntil { (fragments.findFragmentByTag(tag) as DialogFragment?)?.view != null })
        return fragments.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * An unpaid public charge on the charges list: its Pay action, the saved card confirmed on the payment-method
     * sheet, then the payment sheet pays its invoice with that card and says so.
     */
    @Test
    fun `an unpaid charge is paid from the charges list with the saved card`() {
        val charges = fromHub(R.id.row_four, "unpaid@example.com")
        val pay = charges.getString(R.string.pay_action)
        assertTrue(AppStart.idleUntil { findText(charges.window.decorView, pay) != null })
        var action: View = findText(charges.window.decorView, pay)!!
        while (!action.isClickable) action = action.parent as View
        action.performClick()
        val picker = sheet(charges, "SelectPaymentMethodBottomSheet").requireView()
        val confirm = picker.requireViewById<View>(R.id.primary_button)
        // Google Pay's row may enable the button before the saved card's row is filled in.
        assertTrue(AppStart.idleUntil { confirm.isEnabled && picker.requireViewById<View>(R.id.icon_three).tag != null })
        // The sheet is as high as its options, not drawn with none.
        assertTrue(confirm.isShown && confirm.height > 0)
        // The sheet, its options and its buttons say what they are; Google Pay, not available here, is not offered.
        val labels = AppStart.visibleTexts(picker)
        assertTrue(labels.toString(), listOf(R.string.payment_methods_picker_title, R.string.payment_methods_picker_card,
            R.string.payment_methods_picker_change_card, R.string.confirm).all { charges.getString(it) in labels })
        assertFalse(labels.toString(), charges.getString(R.string.payment_methods_picker_google_pay) in labels)
        // The saved card, picked if the sheet hasn't picked it.
        picker.requireViewById<android.widget.CompoundButton>(R.id.radio_button_first).isChecked = true
        confirm.performClick()
        val paying = sheet(charges, "PayBottomSheet")
        val paid = charges.getString(R.string.payment_success_message)
        assertTrue(AppStart.idleUntil(20_000) { cloud.invoiceStatus(701) == "paid" && findText(paying.requireView(), paid) != null })
        AppStart.screenshot(charges, File("target/screenshots/payments/paid.png"))
    }
}
