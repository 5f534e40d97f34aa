/*
 * Serves as the payments settings hub, with one row each for payment methods, billing information,
 * contracts, invoices and payment charges. It forwards taps to PaymentsInformationPresenter and
 * opens a screen when the presenter asks. onViewReady lets the presenter bind the rows, and
 * onStart reloads the status data so the done or clear icons on three rows reflect changes made on
 * the screens opened from here.
 */
package com.privorio.user_config.payments_information.presentation

import android.graphics.drawable.Drawable
import android.view.View
import app.ui.binding.MultiRowBinding
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity
import com.privorio.user_config.contracts.presentation.ContractsActivity
import com.privorio.user_config.invoices.presentation.InvoicesActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivity
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity
import common.R
import designsystem.ColorRes
import app.util5.openActivity
import app.util5.startIntent
import app.ui.extensions.getTintedDrawable

class PaymentsInformationActivity : BasePaymentsInformationActivity<MultiRowBinding>(), PaymentsInformationView {

    override lateinit var presenter: PaymentsInformationPresenter

    /**
     * True gives the done icon tinted green; false gives the clear icon tinted with the warning
     * color.
     */
    private fun statusDrawable(status: Boolean): Drawable? {
        val drawable = when {
            status -> {
                getTintedDrawable(R.drawable.done, ColorRes.green)
            }

            else -> {
                getTintedDrawable(R.drawable.clear, ColorRes.warning)
            }
        }
        return drawable
    }

    private fun bindStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.onBackClicked()
        }
    }

    override fun inflateBinding(): MultiRowBinding = MultiRowBinding.inflate(layoutInflater)

    /**
     * Runs on every start, not only the first, so coming back from a sub-screen refreshes the
     * statuses.
     */
    override fun onStart() {
        presenter.loadPaymentInfo()
        super.onStart()
    }

    override fun onViewReady() {
        // The presenter responds by tracking the screen view and calling bindRows, so the rows are
        // set up through this round trip.
        presenter.onRetry()
    }

    /**
     * Row names do not match their order on screen. rowFive is payment methods, rowOne is billing,
     * rowTwo is contracts, rowThree is invoices and rowFour is payment charges. Only rowOne,
     * rowTwo and rowFive later get status icons.
     */
    override fun bindRows() {
        bindStartButton()
        binding.apply {
            rowFive.label.text = getString(R.string.payments_information_payment_methods)
            rowFive.root.setOnClickListener { presenter.onPaymentMethodsClicked() }
            rowOne.label.text = getString(R.string.payments_information_billing_information)
            rowOne.root.setOnClickListener { presenter.onBillingInfoClicked() }
            rowTwo.label.text = getString(R.string.payments_information_contracts)
            rowTwo.root.setOnClickListener { presenter.onContractsClicked() }
            rowThree.label.text = getString(R.string.payments_information_invoices)
            rowThree.root.setOnClickListener { presenter.onInvoicesClicked() }
            rowFour.label.text = getString(R.string.payments_information_link_payment_charges)
            rowFour.root.setOnClickListener { presenter.onPaymentChargesClicked() }
        }
    }

    override fun setContractStatus(contractSigned: Boolean) {
        val icon = when {
            contractSigned -> {
                statusDrawable(true)
            }
            else -> {
                statusDrawable(false)
            }
        }
        // The end icon becomes visible only when a status is set; the presenter calls this only
        // when the user has any contracts, so otherwise the icon keeps its layout default.
        binding.rowTwo.iconEnd.apply {
            setImageDrawable(icon)
            visibility = View.VISIBLE
        }
    }

    override fun setBillingInfoStatus(billingInfoFilled: Boolean) {
        val icon = when {
            billingInfoFilled -> {
                statusDrawable(true)
            }
            else -> {
                statusDrawable(false)
            }
        }
        binding.rowOne.iconEnd.apply {
            setImageDrawable(icon)
            visibility = View.VISIBLE
        }
    }

    override fun setPaymentMethodStatus(paymentMethodProvided: Boolean) {
        val icon = when {
            paymentMethodProvided -> {
                statusDrawable(true)
            }
            else -> {
                statusDrawable(false)
            }
        }
        binding.rowFive.iconEnd.apply {
            setImageDrawable(icon)
            visibility = View.VISIBLE
        }
    }

    override fun close() {
        finish()
    }

    override fun navigateToContracts() {
        openActivity(ContractsActivity::class.java)
    }

    override fun navigateToBillingInformation() {
        openActivity(BillingInformationActivity::class.java)
    }

    override fun navigateToInvoices() {
        openActivity(InvoicesActivity::class.java)
    }

    override fun navigateToPaymentMethods() {
        // Unlike the other targets, the payment methods screen is started from an intent built by
        // its own createIntent.
        startIntent(PaymentMethodsActivity.createIntent(context = this))
    }

    override fun navigateToPaymentCharges() {
        openActivity(PaymentChargesActivity::class.java)
    }
}
