// Stand-in for Stripe's StripeModel (com.stripe.android.core.model, stripe-core; Stripe can't run here).
package com.stripe.android.core.model

interface StripeModel
