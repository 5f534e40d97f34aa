/*
 * Runs Stripe card confirmation and Google Pay for a fragment and reports each outcome through
 * PaymentCallbacks. As a lifecycle observer, its onCreate resolves settings through the provider
 * and builds both the Stripe client and the GooglePayLauncher. Payment calls only work after that
 * step. confirmPayment and presentGooglePay start payments from a client secret. Card results
 * return through handlePaymentResult, which reads the request code and intent data from
 * stripeIntentProvider. Google Pay results arrive in onGooglePayResult. The fragment is held
 * weakly, so fragment-dependent steps are skipped once it is gone.
 */
package com.privorio.talbevex.presentation.charging_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.model.StripeModel
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import java.lang.ref.WeakReference
import logging.LogHelper as AppLogger
import payment.ConfirmPaymentAuthorizationConfig

internal class StripeManager(
    private val weakFragment: WeakReference<Fragment>,
    private val confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig,
    private val stripeIntentProvider: LegalDocumentsStringResolver,
    private val provider: EnableAutomaticUpdatesSheetEvent,
    private val listener: PaymentCallbacks
) : DefaultLifecycleObserver {

    /**
     * Stays null until onCreate runs, or if construction throws; every use goes through ?., so
     * card calls then do nothing.
     */
    private var stripe: Stripe? = null
    /**
     * Calling presentGooglePay before initializeStripe has run, or after onCreate found no
     * fragment, throws UninitializedPropertyAccessException.
     */
    private lateinit var googlePayLauncher: GooglePayLauncher

    private fun initializeStripe(fragment: Fragment, action: EnableAutomaticUpdatesSheetAction) {
        val activity = fragment.requireActivity()
        // The global PaymentConfiguration must be set first, because the Stripe constructor below
        // reads the key back from it.
        PaymentConfiguration.init(activity, action.publishableKey())
        try {
            stripe = Stripe(
                activity,
                PaymentConfiguration.getInstance(activity).publishableKey
            )
        } catch (ex: IllegalArgumentException) {
            // Only the cause is logged, and it prints "null" when the exception has none.
            AppLogger.info(ex.cause.toString())
            stripe = null
        }

        // Setup Google Pay
        val googlePayConfig = GooglePayLauncher.Config(
            environment = action.googlePayEnvironment(),
            merchantCountryCode = action.merchantCountryCode(),
            merchantName = action.merchantName(),
            isEmailRequired = false
        )
        // onGooglePayReady() is fetched once here, and the lambda it returns receives the
        // readiness flag. Building the launcher from onCreate keeps result registration before the
        // fragment starts.
        googlePayLauncher = GooglePayLauncher(
            fragment = fragment,
            config = googlePayConfig,
            readyCallback = GooglePayLauncher.ReadyCallback(listener.onGooglePayReady()),
            resultCallback = ::onGooglePayResult
        )
    }

    private fun onGooglePayResult(result: GooglePayLauncher.Result) {
        when (result) {
            is GooglePayLauncher.Result.Completed -> {
                AppLogger.debug("onGooglePayResult - Result: completed")
                // Completed and Canceled both report the configured reference, not any value taken
                // from the result.
                listener.onGooglePayCompleted().invoke(confirmPaymentAuthorizationConfig.reference())
            }
            GooglePayLauncher.Result.Canceled -> {
                AppLogger.debug("onGooglePayResult - Result: user canceled the operation")
                listener.onGooglePayCanceled().invoke(confirmPaymentAuthorizationConfig.reference())
            }
            is GooglePayLauncher.Result.Failed -> {
                AppLogger.errorWithCause(result.error, "onGooglePayResult - Result: Failed")
                listener.onGooglePayError().invoke(result.error)
            }
        }
    }

    fun confirmPayment(clientSecret: String) {
        weakFragment.get()?.let { fragment ->
            val paramsCard = ConfirmPaymentIntentParams.create(clientSecret = clientSecret)
            // This only starts the flow; its outcome is delivered later through
            // handlePaymentResult.
            stripe?.confirmPayment(fragment, paramsCard)
        }
    }

    fun presentGooglePay(clientSecret: String) {
        googlePayLauncher.presentForPaymentIntent(clientSecret)
    }

    fun handlePaymentResult() {
        // A missing request code is passed as 0.
        val requestCode = stripeIntentProvider.requestCode() ?: 0
        val data = stripeIntentProvider.data()
        stripe?.onPaymentResult(
            requestCode,
            data,
            object : ApiResultCallback<StripeModel> {

                override fun onSuccess(result: StripeModel) {
                    listener.onPaymentSucceeded().invoke()
                }

                override fun onError(e: Exception) {
                    listener.onPaymentError().invoke(e)
                }
            }
        )
    }

    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        super.onCreate(owner)
        // If the fragment was already collected, nothing is initialized.
        weakFragment.get()?.also {
            initializeStripe(
                fragment = it,
                action = provider.provide(confirmPaymentAuthorizationConfig.settings())
            )
        }
    }

    /**
     * Each getter returns a handler and is called anew at every event, except onGooglePayReady,
     * which is read once during setup.
     */
    interface PaymentCallbacks {
        fun onGooglePayReady(): (Boolean) -> Unit
        fun onPaymentSucceeded(): () -> Unit
        fun onGooglePayError(): (Throwable) -> Unit
        fun onPaymentError(): (Throwable) -> Unit
        fun onGooglePayCompleted(): (String) -> Unit
        fun onGooglePayCanceled(): (String) -> Unit
    }
}
