/*
 * Loads the user's payments for a date range and renders them on a PaymentChargesView that may be
 * null. Each date-range entry point turns millisecond bounds into seconds, shows progress and
 * gives PaymentsLoader a success callback and a failure callback. On success the view gets the
 * list, or an empty state, plus a charge summary of the payment it has selected. On failure the
 * error is logged and an info or error message is shown. The invoice actions only open the
 * matching bottom sheet.
 */
package com.privorio.user_config.payment_charges.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import app.datetime.DateUtils
import privorio.model.PrivorioPayment as Payment
import app.ralrofen.RalroFen
import logging.LogHelper
import app.payment.model.PaymentUIModel
import app.payment.model.toPaymentUIModel
import app.payments.PaymentsLoader

class PaymentsListPresenter(private val view: PaymentChargesView?, private val getUserPaymentsUseCase: PaymentsLoader, analytics: Analytics) :
    BasePresenter(view, analytics) {
    /**
     * Matches the view's selected id against the loaded payments; when no payment matches, no
     * summary is shown.
     */
    private fun showSelectedPayment(payments: List<Payment>) {
        view?.run {
            val paymentSelectedId = getSelectedPaymentId()
            val paymentSelected = payments.firstOrNull { it.id == paymentSelectedId }
            paymentSelected?.run {
                val totalKwh = "$energyInKwh" + "kW"
                // Integer division drops leftover seconds, so 150 seconds gives "2".
                val totalTimeMin = "${chargingTimeInSeconds / 60}"
                val totalPrice = total
                // A currency without a symbol gets an empty string.
                val currencySymbol = currency.symbol ?: ""
                view?.showChargeSummary(totalKwh, totalTimeMin, totalPrice, currencySymbol)
            }
        }
    }

    private fun fetchPayments(dateFromInMillis: Long, dateToInMillis: Long) {
        // Integer division drops the millisecond part, so 90500 becomes 90.
        val secondsFrom = dateFromInMillis / 1000
        val secondsTo = dateToInMillis / 1000
        view?.run {
            showProgress()
            getUserPaymentsUseCase.fetchPayments(
                secondsFrom,
                secondsTo,
                this@PaymentsListPresenter::showPayments
            ) { handleError(it) }
        }
    }

    private fun handleError(exception: Exception) {
        LogHelper.errorWithCause(exception, "There was an error obtaining payments")
        view?.run {
            hideProgress()
            // Only the network-unavailable error gets the info message; any other exception shows
            // the generic error.
            if (exception == RalroFen.NetworkUnavailableError) {
                showInfoMessage()
            } else {
                showErrorMessage()
            }
        }
    }

    private fun showPayments(payments: List<Payment>) {
        view?.run {
            hideProgress()
            if (payments.isNotEmpty()) {
                val paymentsListUi: List<PaymentUIModel> = payments.map { it.toPaymentUIModel() }
                showPayments(paymentsListUi)
                // Takes the raw payments, not the UI models, because the summary reads energy,
                // charging time, total and currency from them.
                showSelectedPayment(payments)
            } else showEmptyState()
        }
    }

    fun onDateRangeChanged(dateFromInMillis: Long, dateToInMillis: Long) {
        fetchPayments(dateFromInMillis, dateToInMillis)
    }

    fun closeView() = view?.close()

    fun onDateRangeSelected(dateFromInMillis: Long, dateToInMillis: Long) {
        fetchPayments(dateFromInMillis, dateToInMillis)
    }

    fun showDefaultDateRange() {
        view?.run {
            // The default range runs from the first day of the current month up to now.
            val dateFromInMillis = DateUtils.currentDateTime().firstDayOfMonth().millis
            val dateToInMillis = DateUtils.currentDateTime().millis
            initView(dateFromInMillis, dateToInMillis)
        }
    }

    fun showInvoice(invoiceId: Long) {
        view?.showPaymentMethodSheet(invoiceId)
    }

    fun onDateRangeUpdated(dateFromInMillis: Long, dateToInMillis: Long) {
        fetchPayments(dateFromInMillis, dateToInMillis)
    }

    fun payInvoice(invoiceId: Long) {
        view?.showPayBottomSheet(invoiceId)
    }
}
