/*
 * Four Boolean flags covering payment method, billing information and contracts.
 */
package privorio.model

data class PrivorioPaymentInfo(
    val paymentMethod: Boolean,
    val billingInformation: Boolean,
    val contractsSigned: Boolean,
    val hasAnyContract: Boolean
)
