/*
 * Immutable payment method record in which every field except type is a String.
 */
package payment.method

data class PaymentMethodTypeEntity(
    val type: PaymentMethodType,
    val brand: String,
    val last4: String,
    val expirationDate: String,
)
