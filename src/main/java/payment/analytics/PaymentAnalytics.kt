/*
 * Sends payment-selection analytics through the injected Analytics instance. Each public method
 * wraps one fixed name from the companion in a trace. Customer errors become an event trace with
 * params from errorMetrics(), a chosen payment method becomes an action trace, and opening the
 * selection screen becomes a screen trace. Action params come from a private extension on the
 * payment method type, which fills a fresh map on each call. No state is kept between calls, so
 * the methods can be called in any order.
 */
package payment.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString as Action
import app.analytics.events2.ChargerLabel as Event
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import analytics2.errorMetrics
import app.ralrofen.RalroFen
import app.payment3.PaymentMethod2 as PaymentMethodType

class PaymentAnalytics(
    val analytics: Analytics,
) {

    fun trackCustomerError(error: RalroFen) {
        analytics.track(
            event = EventTrace(
                event = gettingCustomerErrorEvent,
                params = error.errorMetrics(),
            ),
        )
    }

    fun trackPaymentMethodSelected(paymentMethodType: PaymentMethodType, isGooglePayAvailable: Boolean) {
        analytics.track(
            event = ActionTrace(
                action = selectPaymethodAction,
                params = paymentMethodType.buildAnalyticsParams(isGooglePayAvailable)
            )
        )
    }

    fun trackSelectPaymethod() {
        analytics.track(
            event = ScreenTrace(screen = selectPaymethodScreen),
        )
    }

    companion object {
        private val selectPaymethodScreen = Screen("select_paymethod")
        private val selectPaymethodAction = Action("select_paymethod")
        private val gettingCustomerErrorEvent = Event("getting_customer_error")

        /**
         * Builds a new map on each call. A card adds Payment_method, card_detail and card_type,
         * Empty adds only Payment_method, and both then get wallet_available.
         */
        private fun PaymentMethodType.buildAnalyticsParams(isGooglePayAvailable: Boolean): HashMap<String, Any> =
            hashMapOf<String, Any>().apply {
                when (val paymentMethodType = this@buildAnalyticsParams) {
                    is PaymentMethodType.Card -> {
                        put("Payment_method", "Card")
                        // Card brand plus the last four characters of the number, e.g. "visa" and
                        // "4242" give "visa_4242"; shorter numbers are kept whole.
                        put("card_detail", paymentMethodType.paymentMethodData.brand + "_" + paymentMethodType.paymentMethodData.last4.takeLast(4))
                        // card_type repeats the brand on its own, without the number suffix.
                        put("card_type", paymentMethodType.paymentMethodData.brand)
                    }
                    // Empty stands for Google Pay (PaymentMethodTypeUiMapper maps it to GOOGLE_PAY).
                    is PaymentMethodType.Empty -> {
                        put("Payment_method", "Google_pay")
                    }
                }
                // Stored as the string "true" or "false", not as a Boolean, and added after the
                // when for every method type.
                put("wallet_available", isGooglePayAvailable.toString())
            }
    }
}
