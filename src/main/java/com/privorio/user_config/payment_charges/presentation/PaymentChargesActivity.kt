/*
 * Lists payments for a chosen date range and lets unpaid ones be paid. onViewReady asks the
 * presenter for the default range, and initView takes a range, binds close and sets up the pickers
 * and the list. Despite their names, endDatePicker holds the range's start and startDatePicker its
 * end, and onStart and both pickers send that range back so the presenter can answer with
 * showPayments or showEmptyState. Tapping a payment opens PaymentChargeDetailActivity. Paying goes
 * presenter.showInvoice → method sheet → presenter.payInvoice → add-card sheet, then ends in a
 * resend of the current range.
 */
package com.privorio.user_config.payment_charges.presentation

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DatePickerScreenBinding
import app.payment6.AddCardBottomSheet
import com.privorio.talbevex.presentation.charging_info.ChargingInfoBottomSheet
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.dialog5.MessageDialog
import app.payments.ui.PaymentListAdapter
import app.payment3.PaymentMethod2 as PaymentMethod
import app.payment.model.PaymentDetailsUIModel
import app.payment.model.PaymentUIModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.util5.formatCurrency
import util.startIntent
import javax.inject.Inject

class PaymentChargesActivity : PaymentChargesBaseActivity<DatePickerScreenBinding>(),
    PaymentChargesView {

    @Inject
    override lateinit var presenter: PaymentsListPresenter

    /**
     * Created on first use, by setupRecyclerView or showPayments, whichever runs first; it starts
     * with an empty list.
     */
    private val adapter by lazy { createAdapter() }

    override fun inflateBinding(): DatePickerScreenBinding =
        DatePickerScreenBinding.inflate(layoutInflater)

    override fun onViewReady() {
        presenter.showDefaultDateRange()
    }

    override fun initView(fromDateInMillis: Long, toDateInMillis: Long) {
        bindCloseButton()
        setupDatePickers(toDateInMillis, fromDateInMillis)
        setupRecyclerView()
    }

    override fun close() {
        finish()
    }

    override fun showPayments(payments: List<PaymentUIModel>) {
        // The list is replaced whole and fully redrawn, and the empty-state icon and label are
        // hidden.
        adapter.paymentList = payments
        adapter.notifyDataSetChanged()
        binding.run {
            icon.visibility = View.GONE
            label.visibility = View.GONE
            list.visibility = View.VISIBLE
        }
    }

    override fun showEmptyState() {
        binding.run {
            icon.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
            list.visibility = View.GONE
        }
    }

    override fun showChargeSummary(
        chargeEnergy: String,
        chargeDuration: String,
        chargeCost: Double,
        chargeCurrencyIsoCode: String
    ) {
        val dialog = MessageDialog(this).apply {
            setIconRes(Drawables.ic_charge_summary)
            setMessage(getString(ResourceIds.home_detail_chargelist_invoice_dialog_title))
            setBullets(
                listOf(
                    getString(ResourceIds.home_detail_chargelist_invoice_dialog_time, chargeDuration),
                    getString(
                        ResourceIds.home_detail_chargelist_invoice_dialog_energy,
                        chargeEnergy
                    )
                )
            )
            setConfirmText(getString(ResourceIds.common_ok))
            setConfirmListener {
                dismissDialog(this)
            }
        }
        dialog.show()
    }

    override fun showPayBottomSheet(invoiceIdToPay: Long) {
        val addCardBottomSheet = AddCardBottomSheet.newInstance(invoiceIdToPay)
        addCardBottomSheet.setPrimaryAction {
            onPayConfirmed()
        }
        addCardBottomSheet.show(supportFragmentManager, "PayBottomSheet")
    }

    override fun showPaymentMethodSheet(invoiceIdToPay: Long) {
        val selectPaymentMethodBottomSheet = ChargingInfoBottomSheet()
        selectPaymentMethodBottomSheet.setOnPaymentMethodSelected { selectedPaymentMethod ->
            onPaymentMethodChosen(
                selectPaymentMethodBottomSheet,
                invoiceIdToPay,
                selectedPaymentMethod
            )
        }
        selectPaymentMethodBottomSheet.show(
            supportFragmentManager,
            "SelectPaymentMethodBottomSheet"
        )
    }

    /**
     * Runs on every return to the screen, e.g. after the detail screen closes, so the list is
     * reloaded for the pickers' current range. The range end, held by startDatePicker, is passed
     * through startOfDay first.
     */
    override fun onStart() {
        super.onStart()
        presenter.onDateRangeChanged(
            binding.endDatePicker.dateInMillis,
            DateTimeValue(binding.startDatePicker.dateInMillis, false).startOfDay().millis
        )
    }

    override fun getSelectedPaymentId(): Long? {
        // Null only when the intent or its extras are null; if extras exist but lack the
        // SelectedPayment key, Bundle.getLong gives 0.
        return intent?.extras?.getLong(PAYMENT_PARAM_ID)
    }

    /**
     * Parameter names are reversed from initView's: currentMillis is the range end and
     * sevenDaysLessInMillis its start. So endDatePicker holds the start date and startDatePicker
     * the end, each capped at now, and the end can be no earlier than the start.
     */
    private fun setupDatePickers(currentMillis: Long, sevenDaysLessInMillis: Long) {
        with(binding.endDatePicker) {
            dateSetListener = { localDateTime -> this@PaymentChargesActivity.onFromDateChanged(localDateTime) }
            dateInMillis = sevenDaysLessInMillis
            maxDateInMillis = DateUtils.currentMillis()
        }

        with(binding.startDatePicker) {
            dateInMillis = currentMillis
            dateSetListener = { localDateTime -> this@PaymentChargesActivity.onToDateChanged(localDateTime) }
            minDateInMillis = binding.endDatePicker.dateInMillis
            maxDateInMillis = DateUtils.currentMillis()
        }
    }

    private fun onFromDateChanged(dateInMillis: Long) {
        // Keeps the end picker from being set earlier than the new start date.
        binding.startDatePicker.minDateInMillis = dateInMillis
        presenter.onDateRangeSelected(
            dateInMillis,
            DateTimeValue(binding.startDatePicker.dateInMillis, false).startOfDay().millis
        )
    }

    /**
     * Sends the picked end date first. It then caps the start picker at the end picker's stored
     * value, so the start can't move past the end.
     */
    private fun onToDateChanged(dateInMillis: Long) {
        presenter.onDateRangeSelected(
            binding.endDatePicker.dateInMillis,
            DateTimeValue(dateInMillis, false).startOfDay().millis
        )
        binding.endDatePicker.maxDateInMillis = binding.startDatePicker.dateInMillis
    }

    private fun setupRecyclerView() {
        with(binding.list) {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = this@PaymentChargesActivity.adapter
        }
    }

    private fun bindCloseButton() {
        binding.appBar.setStartButtonClick {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        presenter.closeView()
    }

    private fun createAdapter() = PaymentListAdapter(
        listOf(), ::onPaymentClicked, ::onPaymentIdSelected
    )

    private fun onPaymentClicked(paymentDetails: PaymentDetailsUIModel) {
        // Opened without the unpaid-check flag, so the detail screen keeps its pending-payment
        // card hidden.
        startIntent(this, PaymentChargeDetailActivity.createIntent(this, paymentDetails))
    }

    private fun onPaymentIdSelected(paymentIdToPay: Long) {
        presenter.showInvoice(paymentIdToPay)
    }

    private fun dismissDialog(dialog: MessageDialog) {
        dialog.dismiss()
    }

    private fun onPaymentMethodChosen(
        selectPaymentMethodBottomSheet: ChargingInfoBottomSheet,
        invoiceIdToPay: Long,
        paymentMethod: PaymentMethod
    ) {
        // The sheet closes before paying, and the chosen method itself is not passed on.
        selectPaymentMethodBottomSheet.dismiss()
        presenter.payInvoice(invoiceIdToPay)
    }

    private fun onPayConfirmed() {
        // After the add-card action the current range is sent again, in the same argument order as
        // onStart, so the list refreshes.
        presenter.onDateRangeUpdated(
            binding.endDatePicker.dateInMillis,
            DateTimeValue(binding.startDatePicker.dateInMillis, false).startOfDay().millis
        )
    }

    companion object {
        private const val PAYMENT_PARAM_ID = "SelectedPayment"
    }
}
