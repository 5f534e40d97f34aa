/*
 * Translates payment methods between the domain type and the UI type app.payment3.PaymentMethod2,
 * and reduces a UI method to a PaymentMethodType. A card maps to Card wrapping a PaymentMethodUi
 * with brand, last four digits and expiry. NoPaymentMethod maps to Empty, which toType reports as
 * GOOGLE_PAY.
 */
package payment

import app.charging3.PaymentMethod2
import app.payment3.PaymentMethodUi
import privorio.model.PaymentMethodType

internal object PaymentMethodTypeUiMapper {

    /**
     * Null passes through as null and stays distinct from Empty, which stands for NoPaymentMethod.
     */
    fun toUi(paymentMethodTypeModel: PaymentMethod2?): app.payment3.PaymentMethod2? {
        return when (paymentMethodTypeModel)  {
            is PaymentMethod2.PaymentCard -> app.payment3.PaymentMethod2.Card(
                PaymentMethodUi(
                    brand = paymentMethodTypeModel.brand,
                    last4 = paymentMethodTypeModel.last4,
                    expirationDate = paymentMethodTypeModel.expirationDate
                )
            )
            PaymentMethod2.NoPaymentMethod -> app.payment3.PaymentMethod2.Empty
            null -> null
        }
    }

    /**
     * Inverse of toUi for non-null values; like toType, this when has no else branch, so a new UI
     * subtype will not compile here until it is handled.
     */
    fun toModel(paymentMethodTypeUi: app.payment3.PaymentMethod2): PaymentMethod2 {
        return when (paymentMethodTypeUi) {
            is app.payment3.PaymentMethod2.Card -> PaymentMethod2.PaymentCard(
                brand = paymentMethodTypeUi.paymentMethodData.brand,
                last4 = paymentMethodTypeUi.paymentMethodData.last4,
                expirationDate = paymentMethodTypeUi.paymentMethodData.expirationDate
            )
            is app.payment3.PaymentMethod2.Empty -> PaymentMethod2.NoPaymentMethod
        }
    }

    fun toType(paymentMethodTypeUi: app.payment3.PaymentMethod2): PaymentMethodType {
        return when (paymentMethodTypeUi) {
            is app.payment3.PaymentMethod2.Card -> PaymentMethodType.CARD
            is app.payment3.PaymentMethod2.Empty -> PaymentMethodType.GOOGLE_PAY
        }
    }
}
