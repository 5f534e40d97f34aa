// Stand-in for Stripe's GooglePayEnvironment (com.stripe.android.googlepaylauncher).
package com.stripe.android.googlepaylauncher

enum class GooglePayEnvironment { Production, Test }
