/*
 * Holds four user-side boolean conditions, which PrivorioStatusContract pairs with charger
 * conditions.
 */
package privorio.model

data class PrivorioStatusContractUser(
    val paymentMethod: Boolean,
    val billingInfo: Boolean,
    val signed: Boolean,
    val paidInvoices: Boolean,
)
