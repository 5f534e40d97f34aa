/*
 * Holds the request code and intent that handleStripeResult passes to Stripe.
 */
package com.privorio.talbevex.presentation.charging_info

import android.content.Intent

data class StripeIntentProvider(
    var requestCode : Int?,
    var intent : Intent?
)
