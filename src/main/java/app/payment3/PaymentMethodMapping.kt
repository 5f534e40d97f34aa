/*
 * Converts a possibly null payment method into display data. A null receiver or a null field
 * becomes an empty string.
 */
package app.payment3

import privorio.model.PrivorioPaymentMethod as PaymentMethod

internal fun PaymentMethod?.toPaymentMethodUi() = PaymentMethodUi(
    brand = this?.brand.orEmpty(),
    last4 = this?.last4.orEmpty(),
    expirationDate = this?.expirationDate.orEmpty(),
)
