// Stand-in for Stripe's PaymentMethod, its Card and CardBrand (com.stripe.android.model).
package com.stripe.android.model

class PaymentMethod(val card: Card?) {
    class Card(val brand: CardBrand, val last4: String?, val expiryMonth: Int?, val expiryYear: Int?)
}

enum class CardBrand(val displayName: String) {
    Unknown("Unknown")
}
