/*
 * Converts a PaymentMethodType to the request enum by constant name with valueOf, which throws
 * IllegalArgumentException if that name is absent there.
 */
package app.payment.mapper

import com.privorio.sdk.internal.api.request.CreatePaymentAuthorizationRequest.PaymentMethodTypeEntity
import privorio.model.PaymentMethodType

internal object PaymentMethodTypeMapper {

    // Both enums name the same three methods.
    fun toRequestValue(paymentMethodType: PaymentMethodType): PaymentMethodTypeEntity =
        PaymentMethodTypeEntity.valueOf(paymentMethodType.name)
}
