/*
 * Runs a Google Pay payment through Stripe for one fragment and reports each outcome to a
 * listener. As a lifecycle observer, it builds the Stripe client and the Google Pay launcher in
 * onCreate from a config made from the payment's Stripe key. presentGooglePay then shows the sheet
 * for a payment intent secret, and the result comes back through onGooglePayResult. Separately,
 * confirmPayment confirms an intent directly with Stripe, and handleStripeResult later reads the
 * returned activity result from the shared StripeIntentProvider. The fragment is held weakly, so
 * calls made after it is gone do nothing.
 */
package com.privorio.talbevex.presentation.charging_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.model.StripeModel
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import java.lang.ref.WeakReference
import logging.LogHelper
import payment.ConfirmPaymentAuthorizationConfig

class GooglePayPaymentHandler(
    private val weakFragment: WeakReference<Fragment>,
    private val confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig,
    private val stripeIntentProvider: StripeIntentProvider,
    private val provider: GooglePayConfigFactory,
    private val listener: GooglePayListener
) : DefaultLifecycleObserver {

    /**
     * Set only in onCreate, so presentGooglePay must not be called before the observer has
     * received onCreate.
     */
    private lateinit var googlePayLauncher: GooglePayLauncher
    private var stripe: Stripe? = null

    private fun createGooglePayLauncher(fragment: Fragment, googlePayConfig: GooglePayConfig) {
        // Stays null when setup throws a RuntimeException, which is recorded and logged;
        // confirmPayment and handleStripeResult then do nothing.
        stripe = try {
            val context = fragment.requireActivity()
            PaymentConfiguration.init(context, googlePayConfig.stripeKey)
            Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
        } catch (error: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(error)
            LogHelper.warning("${error.cause}")
            null
        }
        val googlePayConfiguration = GooglePayLauncher.Config(
            environment = googlePayConfig.environment,
            merchantCountryCode = googlePayConfig.merchantCountryCodeIso2,
            merchantName = googlePayConfig.merchantName
        )
        // The launcher is built while the fragment is being created because it registers for an
        // activity result, and that registration has to happen before the fragment starts.
        googlePayLauncher = GooglePayLauncher(
            fragment = fragment,
            config = googlePayConfiguration,
            readyCallback = listener.onReadyState,
            resultCallback = ::onGooglePayResult
        )
    }

    private fun onGooglePayResult(result: GooglePayLauncher.Result) {
        when (result) {
            is GooglePayLauncher.Result.Completed -> {
                LogHelper.debug("onGooglePayResult - Result: completed")
                // Both completion and cancellation report only the charger uid taken from the
                // payment config.
                listener.onCompleted(confirmPaymentAuthorizationConfig.chargerUid)
            }
            GooglePayLauncher.Result.Canceled -> {
                LogHelper.debug("onGooglePayResult - Result: user canceled the operation")
                listener.onCanceled(confirmPaymentAuthorizationConfig.chargerUid)
            }
            is GooglePayLauncher.Result.Failed -> {
                LogHelper.errorWithCause(result.error, "onGooglePayResult - Result: Failed")
                listener.onGooglePayError(result.error)
            }
        }
    }

    fun confirmPayment(clientSecret: String) {
        val fragment = weakFragment.get() ?: return
        val confirmPaymentIntentParams = ConfirmPaymentIntentParams.create(clientSecret)
        stripe?.confirmPayment(fragment, confirmPaymentIntentParams)
    }

    fun presentGooglePay(clientSecret: String) {
        googlePayLauncher.presentForPaymentIntent(clientSecret)
    }

    fun handleStripeResult() {
        // With no stored request code, 0 is passed to Stripe.
        val requestCode = stripeIntentProvider.requestCode ?: 0
        val intent = stripeIntentProvider.intent
        val callback = object : ApiResultCallback<StripeModel> {
            override fun onSuccess(result: StripeModel) {
                listener.onSuccess.invoke()
            }

            override fun onError(e: Exception) {
                listener.onStripeError.invoke(e)
            }
        }
        // If the client failed to initialize, neither listener callback fires.
        stripe?.onPaymentResult(requestCode, intent, callback)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val fragment = weakFragment.get() ?: return
        val googlePayConfig = provider.createConfig(confirmPaymentAuthorizationConfig.stripeKey)
        createGooglePayLauncher(fragment, googlePayConfig)
    }

    /**
     * Each outcome has its own callback, so the owner decides how to continue after readiness,
     * completion, cancellation, a Google Pay error, a Stripe error or success.
     */
    interface GooglePayListener {
        val onReadyState: (Boolean) -> Unit
        val onCompleted: (String) -> Unit
        val onCanceled: (String) -> Unit
        val onGooglePayError: (Throwable) -> Unit
        val onStripeError: (Throwable) -> Unit
        val onSuccess: () -> Unit
    }
}
