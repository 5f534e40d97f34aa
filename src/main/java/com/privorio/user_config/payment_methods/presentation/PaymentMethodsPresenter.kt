/*
 * Forwards the payment methods screen's close and refresh actions to its view. Refresh only shows
 * loading and requests no data.
 */
package com.privorio.user_config.payment_methods.presentation

import app.analytics.Analytics
import app.base2.BasePresenter

class PaymentMethodsPresenter(
    private val view: PaymentMethodsView?,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    fun onCloseClicked() {
        view?.close()
    }

    fun onRefresh() {
        view?.showLoading()
    }
}
