/*
 * Maps payment methods between the domain sealed type and the stored entity. A card keeps its
 * brand, last four digits and expiration date. NoPaymentMethod is stored under the GOOGLE_PAY type
 * with three empty strings, and toModel turns that type back into NoPaymentMethod, so each value
 * survives a round trip.
 */
package payment

import app.charging3.PaymentMethod2
import payment.method.PaymentMethodType
import payment.method.PaymentMethodTypeEntity

internal object PaymentMethodTypeMapper {

    fun toEntity(paymentMethodTypeModel: PaymentMethod2): PaymentMethodTypeEntity {
        return when (paymentMethodTypeModel) {
            is PaymentMethod2.PaymentCard -> PaymentMethodTypeEntity(
                PaymentMethodType.CARD,
                paymentMethodTypeModel.brand,
                paymentMethodTypeModel.last4,
                paymentMethodTypeModel.expirationDate
            )
            // No card details are stored for this type.
            PaymentMethod2.NoPaymentMethod -> PaymentMethodTypeEntity(
                PaymentMethodType.GOOGLE_PAY,
                "",
                "",
                ""
            )
        }
    }

    /**
     * For GOOGLE_PAY the entity's card fields are not read, so the result is NoPaymentMethod
     * whatever they hold.
     */
    fun toModel(paymentMethodTypeEntity: PaymentMethodTypeEntity): PaymentMethod2 {
        return when (paymentMethodTypeEntity.type) {
            PaymentMethodType.CARD -> PaymentMethod2.PaymentCard(
                brand = paymentMethodTypeEntity.brand,
                last4 = paymentMethodTypeEntity.last4,
                expirationDate = paymentMethodTypeEntity.expirationDate
            )
            PaymentMethodType.GOOGLE_PAY -> PaymentMethod2.NoPaymentMethod
        }
    }
}
