/*
 * Screen operations that PayPresenter calls to show the payment method, loading state, success or
 * troubleshooting, and to close the screen or open support.
 */
package app.payment6

import app.base2.BaseView
import app.payment3.PaymentMethodUi
import app.troubleshooting.TroubleshootingModel

interface PayView : BaseView {
    fun showPaymentMethod(paymentMethod: PaymentMethodUi)
    fun showPaymentSuccess()
    fun showTroubleshooting(troubleshootingModel: TroubleshootingModel)
    fun showLoading()
    fun hideLoading()
    fun showCurrentPaymentMethod(currentPaymentMethodId: Long?)
    fun close()
    fun showSupport()
}
