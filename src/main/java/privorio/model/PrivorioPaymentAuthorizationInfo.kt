/*
 * Holds an authorization amount as Float cents plus a currency code string.
 */
package privorio.model

data class PrivorioPaymentAuthorizationInfo(
    val amountInCents: Float,
    val currencyCodeIso3: String
)
