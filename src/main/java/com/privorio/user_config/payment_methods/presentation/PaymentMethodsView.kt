/*
 * Actions the payment methods presenter calls: show loading and close the screen.
 */
package com.privorio.user_config.payment_methods.presentation

import app.base2.BaseView

interface PaymentMethodsView : BaseView {
    fun showLoading()
    fun close()
}
