/*
 * Lists the screen operations the payment-authorization presenter can call: switching
 * payment-method rows, confirm state, errors, opening the method selector or add-card flow, and
 * finishing. ConfirmPaymentFragment implements it and passes itself to the presenter factory.
 */
package payment_authorization

import app.base2.BaseView as PrivorioView
import app.payment3.PaymentMethod2 as PaymentMethod
import app.payment3.PaymentMethodUi
import payment.PaymentAmountUi as PaymentAuthorizationInfo

interface ConfirmPaymentView : PrivorioView {

    fun setupViews()

    fun showGooglePayOption()

    fun showAddCardOption()

    fun showPaymentMethod(paymentMethod: PaymentMethodUi)

    fun showAuthorizationInfo(authorizationInfo: PaymentAuthorizationInfo)

    fun showPaymentMethodSelector(
        currentPaymentMethodSelected: PaymentMethod,
        isGooglePayAvailable: Boolean
    )

    fun enableConfirm()

    fun disableConfirm()

    fun launchAddCard()

    fun hideCellDetails()

    fun showError()

    fun hideCellMessage()

    fun showGooglePayError()

    fun onAuthorizationComplete()
}
