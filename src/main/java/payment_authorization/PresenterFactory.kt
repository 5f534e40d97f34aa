/*
 * Builds the authorization presenter from the view and the Google Pay handler the fragment created
 * first.
 */
package payment_authorization

import com.privorio.talbevex.presentation.charging_info.GooglePayPaymentHandler

interface PresenterFactory {
    fun createPresenter(
        view: ConfirmPaymentView,
        stripeManager: GooglePayPaymentHandler
    ): ConfirmPaymentAuthorizationPresenter
}
