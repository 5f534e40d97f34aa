/*
 * Hosts the payment-methods screen, which PaymentMethodsPresenter drives. onViewReady asks the
 * presenter to refresh, showLoading wires the app bar back button to onCloseClicked, and close
 * finishes the activity.
 */
package com.privorio.user_config.payment_methods.presentation

import android.content.Context
import android.content.Intent
import app.ui.binding.FragmentHostBinding
import javax.inject.Inject

class PaymentMethodsActivity : PaymentMethodsBaseActivity<FragmentHostBinding>(),
    PaymentMethodsView {
    @Inject
    override lateinit var presenter: PaymentMethodsPresenter

    override fun inflateBinding() = FragmentHostBinding.inflate(layoutInflater)

    override fun onViewReady() = presenter.onRefresh()

    override fun showLoading() {
        // The back button is wired whenever loading is shown, not when the view is created.
        setupBackButton()
    }

    override fun close() = finish()

    private fun setupBackButton() {
        binding.appBar.setStartButtonClick {
            presenter.onCloseClicked()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, PaymentMethodsActivity::class.java)
    }
}
