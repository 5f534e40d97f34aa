/*
 * Defines the screen operations the picker presenter calls to show loading, payment rows, Google
 * Pay state, headers, footers and messages.
 */
package talrira

import app.base2.BaseView
import app.payment3.PaymentMethod2 as PaymentMethodType
import app.payment3.PaymentMethodUi

interface PaymentMethodPickerView : BaseView {
    fun showPaymentMethod(paymentMethod: PaymentMethodUi)

    fun setSelectedPaymentMethodType(paymentMethodType: PaymentMethodType)

    fun hideGooglePay()

    fun clearCurrentPaymentMethod()

    fun showLoading()

    fun showGooglePaySelected()

    fun showFullScreenFooter()

    /**
     * The add-card click passes nothing, which gives null, and setCurrentPaymentMethodId passes
     * the stored id.
     */
    fun openAddCardScreen(currentPaymentMethodId: Long? = null)

    fun showBottomSheetFooter()

    fun showFullScreenHeader()

    fun showGooglePayAvailable()

    fun showBottomSheetHeader()

    fun showCardSelected()

    fun hideLoading()

    /** Like BaseView's message hooks, a no-op unless the view shows an info message. */
    fun hideInfoMessage() {}
    /**
     * It has no body here, so implementations must provide it.
     */
    override fun showErrorMessage()
}
