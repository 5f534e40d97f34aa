// Stand-in for Stripe's ApiResultCallback (com.stripe.android, payments-core; Stripe can't run here).
package com.stripe.android

import com.stripe.android.core.model.StripeModel

interface ApiResultCallback<in ResultType : StripeModel> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
