/*
 * Reports the payment authorization flow to Analytics: the confirm screen, the confirm button
 * click, and the outcomes of creating a customer, getting or deleting a pay authorization, and
 * getting wallet or card authorization. Success and cancel events carry no params, and each error
 * event carries the metrics built from the RalroFen it receives. The button click carries a map of
 * the chosen payment method and the charger uid. Each method sends one trace and keeps no state
 * between calls.
 */
package app.payment5

import analytics2.errorMetrics
import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.ralrofen.RalroFen
import app.payment3.PaymentMethod2
import app.util5.doNothing
import payment.ConfirmPaymentAuthorizationConfig

class PaymentAuthorizationTracker(val analytics: Analytics) {

    /**
     * Event names are fixed here and shared by all instances, and each method below sends exactly
     * one of them.
     */
    companion object {
        private val confirmPaymentAuthorizationScreen = Screen("confirm_payment_authorization")
        private val creatingCustomerSuccessEvent = ChargerLabel("creating_customer_success")
        private val creatingCustomerErrorEvent = ChargerLabel("creating_customer_error")
        private val gettingPayAuthorizationSuccessEvent = ChargerLabel("getting_payauthorization_success")
        private val gettingPayAuthorizationErrorEvent = ChargerLabel("getting_payauthorization_error")
        private val deletingPayAuthorizationSuccessEvent = ChargerLabel("deleting_payauthorization_success")
        private val deletingPayAuthorizationErrorEvent = ChargerLabel("deleting_payauthorization_error")
        private val gettingWalletAuthorizationSuccessEvent = ChargerLabel("getting_wallet_authorization_success")
        private val gettingWalletAuthorizationCanceledEvent = ChargerLabel("getting_wallet_authorization_canceled")
        private val gettingWalletAuthorizationErrorEvent = ChargerLabel("getting_wallet_authorization_error")
        private val gettingCardAuthorizationSuccessEvent = ChargerLabel("getting_card_authorization_success")
        private val gettingCardAuthorizationErrorEvent = ChargerLabel("getting_card_authorization_error")
        /**
         * This is a ChargerString sent as an action trace, unlike the ChargerLabel events above,
         * which go out as event traces.
         */
        private val confirmPaymentButtonClickedEvent = ChargerString("confirm_payment_button_clicked")

        /**
         * Builds action params from the selected payment method. Empty maps to "Google_pay". Card
         * adds brand, last digits and card type (sent as the brand). Null adds no payment keys.
         */
        private fun buildPaymentMethodMap(paymentMethod: PaymentMethod2?, chargerUid: String) =
            hashMapOf<String, Any?>().apply {
                // Only the payment keys depend on the branch; a null method leaves the map holding
                // just charger_uid.
                when (paymentMethod) {
                    is PaymentMethod2.Empty -> {
                        this["Payment_method"] = "Google_pay"
                    }
                    is PaymentMethod2.Card -> {
                        this["Payment_method"] = "Card"
                        // Joins brand and last digits with an underscore; for example, brand
                        // "visa" and last4 "4242" give "visa_4242".
                        this["card_detail"] =
                            "${paymentMethod.paymentMethodData.brand}_${paymentMethod.paymentMethodData.last4}"
                        this["card_type"] = paymentMethod.paymentMethodData.brand
                    }
                    null -> doNothing()
                }
                // Set after the when, so every branch, null included, carries the charger uid; for
                // example, Empty with "c1" gives {Payment_method=Google_pay, charger_uid=c1}.
                this["charger_uid"] = chargerUid
            }
    }

    fun trackCardAuthorizationError(error: RalroFen) {
        // Error params come from error.errorMetrics(), which each of the five error methods here
        // uses to build its params.
        analytics.track(AnalyticsEvent.EventTrace(gettingCardAuthorizationErrorEvent,
            error.errorMetrics()
        ))
    }

    fun trackCardAuthorizationSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(gettingCardAuthorizationSuccessEvent))
    }

    fun trackConfirmPaymentButtonClicked(
        confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig, paymentMethodTypeUi: PaymentMethod2?
    ) {
        analytics.track(AnalyticsEvent.ActionTrace(confirmPaymentButtonClickedEvent,
            buildPaymentMethodMap(paymentMethodTypeUi, confirmPaymentAuthorizationConfig.chargerUid)
        ))
    }

    fun trackCreatingCustomerError(error: RalroFen) {
        analytics.track(AnalyticsEvent.EventTrace(creatingCustomerErrorEvent,
            error.errorMetrics()
        ))
    }

    fun trackCreatingCustomerSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(creatingCustomerSuccessEvent))
    }

    fun trackDeletingPayAuthorizationError(error: RalroFen) {
        analytics.track(AnalyticsEvent.EventTrace(
            deletingPayAuthorizationErrorEvent,
            error.errorMetrics()
        ))
    }

    fun trackDeletingPayAuthorizationSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(deletingPayAuthorizationSuccessEvent))
    }

    fun trackGettingPayAuthorizationError(error: RalroFen) {
        analytics.track(AnalyticsEvent.EventTrace(gettingPayAuthorizationErrorEvent,
            error.errorMetrics()
        ))
    }

    fun trackGettingPayAuthorizationSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(gettingPayAuthorizationSuccessEvent))
    }

    fun trackGettingWalletAuthorizationError(error: RalroFen) {
        analytics.track(AnalyticsEvent.EventTrace(
            gettingWalletAuthorizationErrorEvent,
            error.errorMetrics()
        ))
    }

    fun trackGettingWalletAuthorizationCanceled() {
        // Cancellation is tracked apart from errors and carries no error metrics.
        analytics.track(AnalyticsEvent.EventTrace(gettingWalletAuthorizationCanceledEvent))
    }

    fun trackGettingWalletAuthorizationSuccess() {
        analytics.track(AnalyticsEvent.EventTrace(gettingWalletAuthorizationSuccessEvent))
    }

    fun trackConfirmPaymentAuthorization() {
        // This is sent as a screen trace, the only one in this tracker.
        analytics.track(AnalyticsEvent.ScreenTrace(confirmPaymentAuthorizationScreen))
    }
}
