/*
 * Holds the settings for Stripe's Google Pay launcher: environment, key and merchant details.
 */
package com.privorio.talbevex.presentation.charging_info

import com.stripe.android.googlepaylauncher.GooglePayEnvironment

data class GooglePayConfig(
    val environment: GooglePayEnvironment,
    val stripeKey: String,
    val merchantName: String,
    val merchantCountryCodeIso2: String,
)
