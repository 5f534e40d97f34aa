// Stand-in for Stripe's PaymentIntentResult and SetupIntentResult (com.stripe.android): the intent a result carries.
package com.stripe.android

import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent

class PaymentIntentResult(val intent: PaymentIntent) : StripeModel

class SetupIntentResult(val intent: SetupIntent) : StripeModel
