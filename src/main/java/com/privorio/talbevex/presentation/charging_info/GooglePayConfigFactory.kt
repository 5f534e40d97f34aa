/*
 * Builds GooglePayConfig values around a caller-supplied Stripe key, with a fixed merchant name
 * and country code. The environment is chosen once, when the factory is constructed: Test for
 * debug builds and Production otherwise. Every config from one factory shares that environment.
 */
package com.privorio.talbevex.presentation.charging_info

import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.privorio.PrivorioInfo as BuildUtils

class GooglePayConfigFactory(buildUtils: BuildUtils) {

    private val environment = when {
        buildUtils.isDebugBuild -> {
            GooglePayEnvironment.Test
        }
        else -> {
            GooglePayEnvironment.Production
        }
    }

    fun createConfig(stripeKey: String) = GooglePayConfig(
        environment = environment,
        stripeKey = stripeKey,
        merchantName = "Example Merchant",
        merchantCountryCodeIso2 = "ES"
    )

    companion object
}
