package com.privorio.user_config.payment_methods.presentation

import base.BaseView

/**
 * Driven by PaymentMethodsPresenter: close on close click, showLoading on refresh.
 */
interface PaymentMethodsView : BaseView {
    fun showLoading()
    fun close()
}
