package app.charging3

/**
 * Represents a payment method available for charging.
 */
sealed class PaymentMethod2 {
    /**
     * Represents the absence of a payment method.
     * This can be used to indicate that no payment method has been selected or is available to the user.
     */
    object NoPaymentMethod : PaymentMethod2()

    /**
     * Represents a payment method using stored credit card.
     *
     * This data class encapsulates the information related to a payment card used for
     * charging. It provides details about the card's brand, the last four digits
     * for identification and the expiration date.
     *
     * @property brand The brand of the payment card, such as "Visa", "MasterCard", etc.
     * @property last4 The last four digits of the card number, used for identification.
     * @property expirationDate The formatted expiration date of the card
     *
     */
    data class PaymentCard(
        val brand: String,
        val last4: String,
        val expirationDate: String
    ) : PaymentMethod2() {
        /**
         * Generates a string representation of the PaymentCard instance.
         * This format includes all the public properties of the card for easy identification and debugging.
         */
        override fun toString(): String {
            // Replaces the data class default so the text reads Card(...) rather than
            // PaymentCard(...). It still lists all three fields: brand, last four digits and
            // expiration date, which are the only card details this class holds.
            return "Card(brand=$brand, last4=$last4, expirationDate=$expirationDate)"
        }
    }
}
