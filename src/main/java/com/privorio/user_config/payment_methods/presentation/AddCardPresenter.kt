/*
 * Drives the add-card screen. On init it records any known payment method id and passes the Stripe
 * public key to the view. On submit it makes sure an id exists, creating a customer and fetching
 * the id if needed. It then gets a client secret for that id and hands the view
 * ConfirmSetupIntentParams. The shared paymentMethodId lets a later submit skip customer creation.
 * Network-unavailable errors end the flow with an info message, and other errors are logged and
 * sent to handleError.
 */
package com.privorio.user_config.payment_methods.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import app.ralrofen.RalroFen
import kotlinx.coroutines.launch
import logging.LogHelper
import analytics2.errorMetrics
import app.payment2.PrivorioFetcher as GetPaymentMethodUseCase
import app.result.OperationResult as Outcome
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace
import app.alravia.usecase.GetPaymentUrlUseCase
import app.alravia.usecase.PaymentMethodActionUseCase
import app.alravia.usecase.PaymentMethodSelectionUseCase

class AddCardPresenter(
    private val view: AddCardView?,
    private val getStripeKeyUseCase: GetPaymentUrlUseCase,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val createCustomerForPaymentsUseCase: PaymentMethodActionUseCase,
    private val getPaymentMethodSetupUseCase: PaymentMethodSelectionUseCase,
    analytics: Analytics
) : BasePresenter(view, analytics) {
    /**
     * Null means no payment method is known yet, so submit starts by creating a customer. It is
     * set in onInit and again after the fetch.
     */
    private var paymentMethodId: Long? = null

    companion object {
        /**
         * Every track call reuses these events. "stripe_validation" is both a ChargerLabel, for
         * success, and a CyraTra, for the error result.
         */
        private object AnalyticsEvents {
            val newPaymethodEvent = Screen("new_paymethod")
            val addPaymethodEvent = ChargerString("add-paymethod")
            val stripeValidationEvent = ChargerLabel("stripe_validation")
            val stripeValidationResultEvent = CyraTra("stripe_validation")
            val creatingCustomerErrorEvent = ChargerLabel("creating_customer_error")
            val gettingPaymethodErrorEvent = ChargerLabel("getting_paymethod_error")
            val gettingPaymethodSetupErrorEvent = ChargerLabel("getting_paymethod_setup_error")
        }
    }

    /**
     * End point for network-unavailable errors: the progress indicator is hidden and an info
     * message is shown instead of calling handleError.
     */
    private fun finishFlow() {
        view?.hideProgress()
        view?.showInfoMessage()
    }

    /**
     * Keeps the fetched id so a retry skips customer creation. A null id can't be set up, so it
     * becomes an add-card error.
     */
    private fun onPaymentMethodIdSet(currentPaymentMethodId: Long?, cardParams: PaymentMethodCreateParams) {
        paymentMethodId = currentPaymentMethodId
        if (currentPaymentMethodId != null)
            setupPaymentMethod(currentPaymentMethodId, cardParams)
        else onAddCardError(Exception("cannot set up a payment method"))
    }

    /**
     * Runs after customer creation succeeds and fetches the payment method in a presenter
     * coroutine. A failure is tracked first, and only a non-network failure is reported as an
     * error.
     */
    private fun onCreateNewCardSuccess(params: PaymentMethodCreateParams) {
        launch {
            when (val paymentMethodResult = getPaymentMethodUseCase.fetchPrivorio()) {
                is Outcome.Failure -> {
                    val error = paymentMethodResult.error
                    analytics.track(EventTrace(AnalyticsEvents.gettingPaymethodErrorEvent, error.errorMetrics()))
                    if (error == RalroFen.NetworkUnavailableError.instance) finishFlow()
                    else onAddCardError(error)
                }
                is Outcome.Success -> onPaymentMethodIdSet(paymentMethodResult.value?.id, params)
            }
        }
    }

    /**
     * On success the callback value is used as the client secret for confirmSetupIntent. Errors
     * are tracked, then split into network and other failures like the earlier steps.
     */
    private fun setupPaymentMethod(currentPaymentMethodId: Long, cardParams: PaymentMethodCreateParams) {
        getPaymentMethodSetupUseCase.execute(currentPaymentMethodId, onSuccess = {
            confirmSetupIntent(cardParams, it)
        }, onError = {
            analytics.track(EventTrace(AnalyticsEvents.gettingPaymethodSetupErrorEvent, it.errorMetrics()))
            if (it == RalroFen.NetworkUnavailableError.instance) finishFlow()
            else onAddCardError(it)
        })
    }

    /**
     * Missing last4 or brand become empty strings. The expiry has no zero padding, so month 4 and
     * year 2027 give "4-2027".
     */
    private fun showCardDetails(card: PaymentMethod.Card?) {
        view?.hideProgress()
        view?.showCardDetails(card?.last4 ?: "", card?.brand?.name ?: "", "${card?.expiryMonth}-${card?.expiryYear}")
    }

    /**
     * Progress shows first and is hidden again at once when the params are missing or the card is
     * invalid. In that case nothing is tracked or requested.
     */
    fun onCardSubmitted(cardParams: PaymentMethodCreateParams?, isValidCard: Boolean) {
        view?.showProgress()
        if (cardParams != null && isValidCard) {
            analytics.track(ActionTrace(AnalyticsEvents.addPaymethodEvent))
            ensurePaymentMethod(paymentMethodId, cardParams)
        } else {
            view?.hideProgress()
        }
    }

    /**
     * The confirmation itself is left to the view. onSetupIntentResult and
     * onPaymentMethodCreateError are the public entry points for its outcome.
     */
    private fun confirmSetupIntent(cardParams: PaymentMethodCreateParams, customerPaymentMethodClientSecret: String) {
        val params =
            ConfirmSetupIntentParams.create(cardParams, customerPaymentMethodClientSecret)
        view?.confirmSetupIntent(params)
    }

    /**
     * With no known id, it creates the customer and then fetches the id. With a known id, it goes
     * straight to setup.
     */
    private fun ensurePaymentMethod(currentPaymentMethodId: Long?, cardParams: PaymentMethodCreateParams) {
        if (currentPaymentMethodId == null) {
            createCustomerForPaymentsUseCase.execute(
                onSuccess = { onCreateNewCardSuccess(cardParams) },
                onError = {
                    analytics.track(EventTrace(AnalyticsEvents.creatingCustomerErrorEvent, it.errorMetrics()))
                    if (it == RalroFen.NetworkUnavailableError.instance) finishFlow()
                    else onAddCardError(it)
                })
        } else {
            setupPaymentMethod(currentPaymentMethodId, cardParams)
        }
    }

    fun onBackPressed() {
        view?.resetForm()
    }


    /**
     * If fetching the key fails, the view gets an empty string, not an error.
     */
    fun onInit(currentPaymentMethodId: Long?) {
        analytics.track(ScreenTrace(AnalyticsEvents.newPaymethodEvent))
        paymentMethodId = currentPaymentMethodId
        view?.showLoading()
        launch {
            val stripeKey = getStripeKeyUseCase.fetchStripePublicKey().valueOrNull ?: ""
            view?.showStripeKey(stripeKey)
        }

    }

    /**
     * The analytics error wraps the message, or the cause's text when the message is null.
     * handleError still gets the original exception.
     */
    fun onPaymentMethodCreateError(error: Exception) {
        val cError = RalroFen.CustomMessageAltError(error.message ?: "${error.cause}")
        analytics.track(ErrorTrace(AnalyticsEvents.stripeValidationResultEvent, cError.errorMetrics()))
        LogHelper.errorWithCause(error, "There was an error creating payment method")
        view?.hideProgress()
        handleError(error)
    }

    /**
     * Only Succeeded counts as done. Any other status, including null, is turned into an error
     * that carries the status code.
     */
    fun onSetupIntentResult(intent: SetupIntent) {
        if (intent.status == StripeIntent.Status.Succeeded) {
            analytics.track(EventTrace(AnalyticsEvents.stripeValidationEvent))
            showCardDetails(intent.paymentMethod?.card)
        } else
            onPaymentMethodCreateError(
                Exception("Payment status not successful - Stripe status=" + intent.status?.code)
            )
    }

    /**
     * Shared failure path for non-network errors from customer creation, fetching and setup.
     */
    private fun onAddCardError(error: Exception) {
        LogHelper.errorWithCause(error, "Error trying to add a new card")
        view?.hideProgress()
        handleError(error)
    }
}
