// Stand-in for Stripe's GooglePayLauncher (com.stripe.android.googlepaylauncher). Google Pay can't run here: the
// launcher answers "not ready" (posted after it is built) and a presented payment answers Failed, unless a test
// sets GooglePayLauncher.isReady or GooglePayLauncher.result.
package com.stripe.android.googlepaylauncher

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class GooglePayLauncher(
    fragment: Fragment,
    config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback
) {
    init {
        val ready = isReady
        Handler(Looper.getMainLooper()).post { readyCallback.onReady(ready) }
    }

    fun presentForPaymentIntent(clientSecret: String) {
        resultCallback.onResult(result)
    }

    class Config(
        environment: GooglePayEnvironment,
        merchantCountryCode: String,
        merchantName: String,
        isEmailRequired: Boolean = false
    )

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    sealed class Result {
        object Completed : Result()
        object Canceled : Result()
        class Failed(val error: Throwable) : Result()
    }

    companion object {
        /** Readiness and payment outcome the launcher answers with; only tests set them. */
        var isReady = false
        var result: Result = Result.Failed(IllegalStateException("Google Pay is not available"))
    }
}
